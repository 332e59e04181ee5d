package v0;

// Stands in for Compose UI's LookaheadDelegate: whether it is being placed for alignment.
public class P_2 {
    public boolean h;
}
