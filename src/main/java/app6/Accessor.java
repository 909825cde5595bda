package app6;

public interface Accessor {
}
