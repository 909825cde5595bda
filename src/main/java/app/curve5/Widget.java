package app.curve5;

public abstract class Widget {
}
