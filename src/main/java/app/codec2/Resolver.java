package app.codec2;

public abstract class Resolver {
}
