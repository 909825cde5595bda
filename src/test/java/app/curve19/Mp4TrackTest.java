package app.curve19;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.time.Instant;

import org.junit.jupiter.api.Test;

import aac.spectrum.DataSource;
import app.audio.resample.RangeMarker;
import app.codec2.ChunkTable;
import app.codec2.MediaHeader;
import app.curve18.MovieBox;
import app.curve20.SampleDelta;
import app.curve20.ScoreKey;
import app.render4.ChunkOffsets;
import app3.Header;
import chunk.ChunkOffsetBox;

class Mp4TrackTest {

    /** A track of three 4-byte samples in one chunk at offset 100, 10 time units apart at 10 units a second. */
    private static Mp4Track track(byte[] file) {
        return track(file, 0, 0);
    }

    private static Mp4Track track(byte[] file, long created, long modified) {
        MovieBox sampleTables = new MovieBox(0x7374626CL, 0,
            new SampleDelta(0x7374737AL, new long[] {4, 4, 4}),
            new ChunkOffsetBox(0x7374636FL, new long[] {100}),
            new ChunkTable(0x73747363L, new long[] {1}, new long[] {3}),
            new ChunkOffsets(0x73747473L, new long[] {3}, new long[] {10}));
        MovieBox media = new MovieBox(0x6D646961L, 0,
            new MediaHeader(0x6D646864L, 10, "en"),
            new MovieBox(0x6D696E66L, 0, new MovieBox(0x64696E66L, 0, new MovieBox(0x64726566L, 0)), sampleTables));
        MovieBox trak = new MovieBox(0x7472616BL, 0, new Header(0x746B6864L, created, modified, true, false, false), media);
        return new Mp4Track(trak, new DataSource(new ByteArrayInputStream(file))) {
            @Override
            public Bounds getMediaHandler() {
                return null;
            }

            @Override
            public RangeMarker getTrackHeader() {
                return null;
            }
        };
    }

    @Test
    void theSampleTablesGiveFramesInTimeOrderThatAreReadAndSoughtFromTheFile() throws Exception {
        byte[] file = new byte[112];
        for (int i = 0; i < 12; i++) {
            file[100 + i] = (byte) (i + 1);
        }
        Mp4Track track = track(file);

        ScoreKey first = track.readNextFrame();
        assertEquals(0.0, first.getScore());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, first.getPayload());

        // the first frame after the time
        assertEquals(2.0, track.seek(1.5));
        ScoreKey third = track.readNextFrame();
        assertEquals(2.0, third.getScore());
        assertArrayEquals(new byte[] {9, 10, 11, 12}, third.getPayload());
        assertEquals(false, track.hasNextFrame());
    }

    @Test
    void theHeadersSecondsFrom1904BecomeTheTracksDates() {
        // 1970-01-01T00:00:00Z and 2026-01-01T00:00:00Z, in seconds from 1904-01-01T00:00:00Z
        Mp4Track track = track(new byte[0], 2082844800L, 3850070400L);
        assertEquals(Instant.parse("1970-01-01T00:00:00Z"), track.getCreationTime().toInstant());
        assertEquals(Instant.parse("2026-01-01T00:00:00Z"), track.getModificationTime().toInstant());
    }
}
