package app.audio.resample2;

public abstract class ChartFilterBase {
}
