package app.curve19;

public abstract class Keys<T> {
}
