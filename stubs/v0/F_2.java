package v0;

// Stands in for Compose UI's AlignmentLines of a layout pass.
public class F_2 {
    public boolean d;
    public boolean e;
}
