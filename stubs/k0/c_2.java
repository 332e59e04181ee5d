package k0;

import java.util.List;

/** Stand-in for ImageVector.Builder's group parameters: name, rotation, pivot, scale, translation, clip path, children. */
public final class c_2 {
    public String a;
    public float b, c, d, e, f, g, h;
    public List i;
    public List j;
}
