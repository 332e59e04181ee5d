package v0;

// Stands in for Compose UI's DelegatingNode: q = first delegate node.
public class n_2 extends X.k_2 {
    public X.k_2 q;
}
