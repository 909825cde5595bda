package app3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import app.aac.spectrum.BitSource;
import app.curve15.StreamHeader;
import app.curve7.DataBox;
import app.geom.UnknownDescriptor;
import stream.ESDescriptor;

class DescriptorTest {

    private static BitSource bits(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return new BitSource(new ByteArrayInputStream(b));
    }

    @Test
    void aTwoByteSizeOf0x81_0x05Is133AndTheLengthThenCountsTheHeader() throws IOException {
        int[] bytes = new int[3 + 133];
        bytes[0] = Descriptor.TAG_DECODER_INFO;
        bytes[1] = 0x81;
        bytes[2] = 0x05;
        bytes[135] = 0x7F;
        Descriptor info = Descriptor.readDescriptor(bits(bytes));
        assertInstanceOf(DataBox.class, info);
        assertEquals(133, ((DataBox) info).getBytes().length);
        assertEquals(0x7F, ((DataBox) info).getBytes()[132]);
        assertEquals(136, info.getLength());
    }

    @Test
    void theEsTreeHoldsTheDecoderConfigWhichHoldsTheDecoderInfo() throws IOException {
        BitSource source = bits(
            Descriptor.TAG_ES, 22, 0x00, 0x07, 0x00,
            Descriptor.TAG_DECODER_CONFIG, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0x10, 0, 0, 0, 0x08, 0,
            Descriptor.TAG_DECODER_INFO, 2, 0x12, 0x10);
        Descriptor es = Descriptor.readDescriptor(source);
        assertInstanceOf(ESDescriptor.class, es);
        assertEquals(7, ((ESDescriptor) es).getEsId());
        Descriptor config = es.getChildren().get(0);
        assertInstanceOf(StreamHeader.class, config);
        assertEquals(0x40, ((StreamHeader) config).getObjectType());
        assertEquals(5, ((StreamHeader) config).getStreamType());
        assertEquals(0x1000L, ((StreamHeader) config).getMaxBitrate());
        assertEquals(0x800L, ((StreamHeader) config).getAverageBitrate());
        Descriptor info = config.getChildren().get(0);
        assertArrayEquals(new byte[] {0x12, 0x10}, ((DataBox) info).getBytes());
        assertEquals(24, es.getLength());
    }

    @Test
    void anUnknownTagIsSkippedAndTheNextDescriptorReadsOn() throws IOException {
        BitSource source = bits(0x09, 3, 1, 2, 3, Descriptor.TAG_DECODER_INFO, 1, 0x55);
        assertInstanceOf(UnknownDescriptor.class, Descriptor.readDescriptor(source));
        assertArrayEquals(new byte[] {0x55}, ((DataBox) Descriptor.readDescriptor(source)).getBytes());
    }

    @Test
    void aSizeFieldOfMoreThanFourBytesFails() {
        assertThrows(IOException.class, () -> Descriptor.readDescriptor(bits(0x05, 0x80, 0x80, 0x80, 0x80, 0x01)));
    }
}
