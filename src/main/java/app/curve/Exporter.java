package app.curve;

import java.io.IOException;
import java.io.OutputStream;

import app4.LookupTable;

/**
 * Writes a table of colours as an image in the named format, with or without its alpha.
 */
public interface Exporter {

    void writeImage(LookupTable table, String format, OutputStream out, boolean hasAlpha) throws IOException;
}
