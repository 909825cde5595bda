package app.geometry;

public class EntryTable {
}
