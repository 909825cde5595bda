package app.audio.resample2;

public class Connection<A, B> {
}
