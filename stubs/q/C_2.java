package q;

// Stands in for androidx.collection ObjectIntMap's statics: a = the empty map.
public final class C_2 {
    public static final v_2 a = new v_2(0);
}
