package app.search;

/** The settings a YAML writer (app.geom.LoaderBuilder) starts from. */
public final class ConfigKeys {

    /** The layout collections are written in by default: as their members leave it, one entry a line. */
    public static final FlowStyle DEFAULT_SOURCE = FlowStyle.BLOCK;

    private ConfigKeys() {
    }
}
