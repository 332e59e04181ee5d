package u;

// Stands in for Compose foundation's BackgroundNode: the shape it draws.
public class o_2 {
    public e0.L_2 w;
}
