/**
 * Holds one stored record: start and end coordinates, times in milliseconds, margins, a flipped
 * flag and a label. The string constructor splits on '|' and reads ten fields in this order:
 * startLat, startLon, endLat, endLon, startMillis, endMillis, flipped ("1" means true), marginX,
 * marginY and label. It assigns a random uid from 0 to 999999 after the coordinates. A missing or
 * unparsable field prints a stack trace and leaves that field and all later ones at their initial
 * values, so the object is still built.
 */
public final class StoredRecord
{
    // random id to reference each record
    int uid;
    
    double startLat, startLon, endLat, endLon;    
    double marginX = 30;
    double marginY = 30;
    
    double speed = 0.0;
    double distance = 0.0;
    
    boolean flipped = false;
    boolean visible = true;
    
    long startMillis = -1;
    long endMillis = -1;
    
    String label = "";
    
    public StoredRecord()
    {
        this.endLat = 0;
        this.endLon = 0;
        
        this.marginX = 30;
        this.marginY = 30;
        
        this.flipped = false;
        
        this.visible = true;
        
        this.label = "";
        
        this.speed = 0.0;
        this.distance = 0.0;
        
        this.startMillis = -1;
        this.endMillis = -1;
    }
    
    public StoredRecord(String entry)
    {
        String tokenStrings[] = entry.split("\\|");
        
        try
        {
            this.startLat = Double.parseDouble(tokenStrings[0]);
            this.startLon = Double.parseDouble(tokenStrings[1]);
            
            this.endLat = Double.parseDouble(tokenStrings[2]);
            this.endLon = Double.parseDouble(tokenStrings[3]);
            
            this.uid = (int) (Math.random() * 1000000);
            
            this.startMillis = Long.parseLong(tokenStrings[4]);
            this.endMillis = Long.parseLong(tokenStrings[5]);
            
            if(tokenStrings[6].equals("1"))
            {
                this.flipped = true;
            }
            
            this.marginX = Double.parseDouble(tokenStrings[7]);
            this.marginY = Double.parseDouble(tokenStrings[8]);
            this.label = tokenStrings[9];
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }        
    }
}
