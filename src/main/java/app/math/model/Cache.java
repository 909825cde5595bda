package app.math.model;

public class Cache {
}
