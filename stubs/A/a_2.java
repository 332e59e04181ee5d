package A;

// Stands in for Compose foundation's BringIntoViewParent.
public interface a_2 {
    Object f0(v0.b0_2 coordinates, kotlin.jvm.functions.Function0 boundsProvider, Object completion);
}
