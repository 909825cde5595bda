package app.audio.resample2;

public class Lookup {
}
