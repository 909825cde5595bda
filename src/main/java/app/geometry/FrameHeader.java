package app.geometry;

/** The header of a compressed audio frame. */
public class FrameHeader {

}
