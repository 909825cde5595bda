package app.pathing;

public class Marker {
}
