/*
 * Holds numeric keys and orders instances of itself ascending by keyA alone; compare casts both
 * arguments, so passing any other type throws ClassCastException.
 */
import java.util.Comparator;

public final class DoubleFieldComparator implements Comparator {
    double keyA;
    double keyB;
    double extra;
    double scale = 1;
    double offset = 0;

    public DoubleFieldComparator(double a, double b) {
        keyA = a;
        keyB = b;
    }

    public DoubleFieldComparator(double a, double b, double scale) {
        this.keyA = a;
        this.keyB = b;
        this.scale = scale;
    }

    /**
     * A NaN keyA makes both tests false, so it compares equal to every other instance.
     */
    public final int compare(Object a, Object b) {
        return (((DoubleFieldComparator) a).keyA > ((DoubleFieldComparator) b).keyA) ? 1
                : ((DoubleFieldComparator) a).keyA < ((DoubleFieldComparator) b).keyA ? -1 : 0;
    }
}
