package e0;

/** Stand-in for Compose's SolidColor brush. */
public final class N_2 {
    public final long value;

    public N_2(long value) {
        this.value = value;
    }
}
