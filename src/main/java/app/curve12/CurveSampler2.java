package app.curve12;

/** The state of a frame decoder between frames. */
public class CurveSampler2 {

}
