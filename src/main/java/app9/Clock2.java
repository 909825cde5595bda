package app9;

public interface Clock2 {
}
