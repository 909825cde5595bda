package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** MP4 times, as the track reader turns them into dates. */
class TimeConverterTest {

    @Test
    void secondsFromTheContainerEpochBecomeADate() {
        assertEquals(2L, TimeConverter.toDate(2082850792L).getTime());
    }
}
