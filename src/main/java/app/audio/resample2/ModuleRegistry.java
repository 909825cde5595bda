package app.audio.resample2;

/**
 * The host that a flattening topology ({@code app.curve20.PathFlattener}) is built for; the
 * topology only keeps it, so the type has no members.
 */
public class ModuleRegistry {
}
