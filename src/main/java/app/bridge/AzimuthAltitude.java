/*
 * Immutable pair of doubles with value-based equals, hashCode and a readable toString.
 */
package app.bridge;

public final class AzimuthAltitude {

    public final double azimuth;

    public final double altitude;

    public AzimuthAltitude(double azimuth, double altitude) {
        super();
        this.azimuth = azimuth;
        this.altitude = altitude;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        boolean flag = object instanceof AzimuthAltitude;
        if (!flag) {
            return false;
        }
        AzimuthAltitude azimuthAltitude = (AzimuthAltitude)object;
        double number = azimuthAltitude.azimuth;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.azimuth, number) != 0) {
            return false;
        }
        number = azimuthAltitude.altitude;
        if (Double.compare(this.altitude, number) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes azimuth hash * 31 + altitude hash; this agrees with equals because both work
        // from the doubles' bit patterns.
        return Double.hashCode(altitude) + Double.hashCode(azimuth) * 31;
    }

    @Override
    public final String toString() {
        return "AzAlt(azimuth=" + azimuth + ", altitude=" + altitude + ")";
    }
}
