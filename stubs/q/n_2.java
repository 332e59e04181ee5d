package q;

// Stands in for androidx.collection's DELETED marker.
public final class n_2 {
    public static final Object a = new Object();
}
