package aac.spectrum;

import java.io.InputStream;
import java.io.RandomAccessFile;

import app.aac.spectrum.BitSource;

/**
 * The byte input that a container track reads its frames from.
 */
public class DataSource extends BitSource {

    public DataSource(InputStream stream) {
        super(stream);
    }

    public DataSource(RandomAccessFile file) {
        super(file);
    }
}
