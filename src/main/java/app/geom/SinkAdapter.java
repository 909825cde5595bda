package app.geom;

public class SinkAdapter {
}
