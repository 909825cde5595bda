package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base64DecoderTest {

    private static String decode(String text) {
        return new String(Base64Decoder.decode(text.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII);
    }

    @Test
    void decodesGroupsOfFourWithPadding() {
        assertEquals("Hello", decode("SGVsbG8="));
        assertEquals("Hi", decode("SGk="));
        assertEquals("Man", decode("TWFu"));
    }

    @Test
    void aLastGroupWithoutPaddingGivesOnlyItsOwnBytes() {
        assertEquals("Hi", decode("SGk"));
        assertEquals("Hello", decode("SGVsbG8"));
    }

    @Test
    void linesOfSeventyTwoCharactersAreJoinedAcrossTheLineBreak() {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            plain.append((char) ('a' + i % 26));
        }
        String encoded = java.util.Base64.getEncoder().encodeToString(plain.toString().getBytes(StandardCharsets.US_ASCII));
        // 60 bytes give 80 characters: a line of 72, a break, and the 8 left
        String wrapped = encoded.substring(0, 72) + "\r\n" + encoded.substring(72);
        assertEquals(plain.toString(), decode(wrapped));
    }

    @Test
    void inputEndingInsideAGroupReturnsWhatWasDecodedBefore() {
        assertEquals("Man", decode("TWFuS"));
        assertEquals("", decode(""));
    }
}
