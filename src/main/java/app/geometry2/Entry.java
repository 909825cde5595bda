package app.geometry2;

public class Entry {
}
