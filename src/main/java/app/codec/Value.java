package app.codec;

public class Value {
}
