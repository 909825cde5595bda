package app5;

public interface Writer<T> {
}
