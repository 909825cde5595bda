package app.spectrum;

public final class ColorUtil {
}
