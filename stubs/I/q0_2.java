package I;

/** Stand-in for Material3's Icon: a small solid placeholder named after the vector. */
public final class q0_2 {
    public static void a(k0.d_2 imageVector, Object contentDescription, long tint, L.r_2 c, int changed) {
        String name = imageVector.name;
        c.leaf(runtime.UiNode.ICON, name.substring(name.lastIndexOf('.') + 1));
    }
}
