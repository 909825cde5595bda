package app.curve19;

/**
 * The media handler of an MP4 track: the handler type (for example "soun" for sound, "vide" for video)
 * and its name. Each frame a track reads keeps the handler of the track it came from.
 */
public class Bounds {

    private final String handlerType;

    private final String name;

    public Bounds(String handlerType, String name) {
        this.handlerType = handlerType;
        this.name = name;
    }

    @Override
    public String toString() {
        return handlerType + " (" + name + ")";
    }
}
