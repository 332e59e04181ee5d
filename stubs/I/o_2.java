package I;

// Stands in for Compose UI's pooling-container listener of a compose view.
public interface o_2 {
    void a();
}
