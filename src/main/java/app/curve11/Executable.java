package app.curve11;

public interface Executable {
}
