package app.render;

public class Cache {
}
