package app2;

public interface Factory<T> {
}
