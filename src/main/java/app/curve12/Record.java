package app.curve12;

public class Record {
}
