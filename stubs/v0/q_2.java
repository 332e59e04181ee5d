package v0;

// Stands in for Compose UI's GlobalPositionAwareModifierNode.
public interface q_2 {
    void p(b0_2 coordinates);
}
