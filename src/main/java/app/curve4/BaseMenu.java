package app.curve4;

public abstract class BaseMenu<S, E, C, D> {
}
