package app.geometry;

public class ArrayLayout {
}
