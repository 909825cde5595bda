package app.audio.resample;

/**
 * Posted on the client's event bus once every frame, when the screen is drawn.
 */
public class Canvas {

}
