package u;

/** Stand-in for Compose foundation's ScrollState (the whole screen scrolls in a ScrollView). */
public class i0_2 {
}
