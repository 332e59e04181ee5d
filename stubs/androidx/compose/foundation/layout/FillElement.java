package androidx.compose.foundation.layout;

/** Stand-in for Compose foundation's fill modifier element. */
public final class FillElement implements X.l_2 {
}
