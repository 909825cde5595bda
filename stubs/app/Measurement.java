// Stand-in for the host engine's position: a point's x (reading), y (scale) and z (offset).
package app;

public interface Measurement {

    double getReading();

    double getScale();

    double getOffset();
}
