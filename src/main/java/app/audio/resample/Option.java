package app.audio.resample;

public class Option<T> {
}
