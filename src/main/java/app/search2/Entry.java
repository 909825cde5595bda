package app.search2;

public class Entry {
}
