package K1;

// Stands in for Material ViewUtils.RelativePadding: a = start, b = end, c = bottom.
public final class m_2 {
    public int a;
    public int b;
    public int c;
}
