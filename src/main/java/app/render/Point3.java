package app.render;

public class Point3 {
}
