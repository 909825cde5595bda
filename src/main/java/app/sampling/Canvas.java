package app.sampling;

public class Canvas {
}
