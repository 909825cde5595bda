package app.math;

import java.io.IOException;

import app.aac.spectrum.BitSource;
import app3.Descriptor;

/** The object descriptor: a ten-bit id, an optional URL, then its child descriptors. */
public class PageLayout extends Descriptor {

    private int objectDescriptorId;
    private String url;

    @Override
    public void decode(BitSource bitReader) throws IOException {
        int x = (int) bitReader.readBits(2);
        objectDescriptorId = x >> 6;
        if ((x & 0x20) != 0) {
            url = bitReader.readString(bitReader.readByte());
        }
        readChildren(bitReader);
    }

    public int getObjectDescriptorId() {
        return objectDescriptorId;
    }

    public String getUrl() {
        return url;
    }
}
