package L;

/** Stand-in for Compose's DisposableEffectResult: a() disposes. */
public interface K_2 {
    void a();
}
