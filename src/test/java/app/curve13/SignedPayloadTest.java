package app.curve13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyPairGenerator;
import java.security.PublicKey;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;

class SignedPayloadTest {

    private static PublicKey key() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair().getPublic();
    }

    @Test
    void whatFlushWritesWriteReadsBack() throws Exception {
        PublicKey key = key();
        DataStream stream = new DataStream();
        new SignedPayload("token", key, new byte[] {1, 2, 3}).flush(stream);

        SignedPayload read = new SignedPayload();
        read.write(stream);
        assertEquals("token", read.getToken());
        assertEquals(key, read.getPublicKey());
        assertArrayEquals(new byte[] {1, 2, 3}, read.getPayload());
        assertEquals(0, stream.readableBytes());
    }

    @Test
    void aTokenLongerThanTwentyCharactersIsRefused() throws Exception {
        DataStream stream = new DataStream();
        new SignedPayload("a token of more than twenty", key(), new byte[0]).flush(stream);
        assertThrows(IllegalStateException.class, () -> new SignedPayload().write(stream));
    }
}
