/*
 * Pairs a distance and an elevation with a text label, and offers a helper that extracts a file's
 * extension.
 */
import java.io.File;

public class NamedPoint {
    public double distance;
    public double elevation;
    public String label;

    public static String getFileExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // i > 0 rejects names whose only dot comes first, and the upper bound rejects a trailing
        // dot; "Route.GPX" yields "gpx", while "notes" yields null.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }

        return ext;
    }

    public NamedPoint(double distance, double elevation, String label) {
        this.distance = distance;
        this.elevation = elevation;
        this.label = label;
    }
}
