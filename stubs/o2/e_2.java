package o2;

// Stands in for an unidentified library holder built as (17, false) by a folded class.
public final class e_2 {
    public final int a;
    public final boolean b;

    public e_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
