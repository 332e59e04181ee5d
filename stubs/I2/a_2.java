package I2;

/** Stand-in for the material-icons cache of AutoMirrored.Filled.ArrowBack (a_3). */
public final class a_2 {
    public static k0.d_2 a_3;
}
