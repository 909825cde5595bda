package stream;

import java.io.IOException;

import app.aac.spectrum.BitSource;
import app3.Descriptor;

/** The elementary stream descriptor: the stream's id, what it depends on, and its child descriptors. */
public class ESDescriptor extends Descriptor {

    private int esId;
    private int dependsOnEsId = -1;
    private String url;
    private int ocrEsId = -1;
    private int streamPriority;

    /** Reads the id, the flags byte (dependence, URL, OCR stream, five bits of priority), the fields they announce, then the children. */
    @Override
    public void decode(BitSource bitReader) throws IOException {
        esId = (int) bitReader.readBits(2);
        int flags = bitReader.readByte();
        streamPriority = flags & 0x1F;
        if ((flags & 0x80) != 0) {
            dependsOnEsId = (int) bitReader.readBits(2);
        }
        if ((flags & 0x40) != 0) {
            url = bitReader.readString(bitReader.readByte());
        }
        if ((flags & 0x20) != 0) {
            ocrEsId = (int) bitReader.readBits(2);
        }
        readChildren(bitReader);
    }

    public int getEsId() {
        return esId;
    }

    public int getDependsOnEsId() {
        return dependsOnEsId;
    }

    public String getUrl() {
        return url;
    }

    public int getOcrEsId() {
        return ocrEsId;
    }

    public int getStreamPriority() {
        return streamPriority;
    }
}
