package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import app.codec2.Kind;

class Logger2Test {

    /** A logger that writes down what it is given, each line with its level. */
    private static final class Recorder implements Logger2 {

        final List<String> lines = new ArrayList<>();

        @Override
        public void flush() {
            lines.add("flush");
        }

        @Override
        public void close() {
            lines.add("close");
        }

        @Override
        public void log(String msg) {
            lines.add("log " + msg);
        }

        @Override
        public void log(Supplier<String> supplier) {
            log(supplier.get());
        }

        @Override
        public void reset() {
            lines.add("reset");
        }

        @Override
        public void warn(String msg) {
            lines.add("warn " + msg);
        }

        @Override
        public void warn(Supplier<String> supplier) {
            warn(supplier.get());
        }

        @Override
        public void error(String message) {
            lines.add("error " + message);
        }

        @Override
        public void severe(Supplier<String> supplier) {
            lines.add("severe " + supplier.get());
        }
    }

    @Test
    void combiningWithNoneLeavesTheOtherLogger() {
        Recorder logger = new Recorder();
        assertSame(logger, Logger2.combine(Kind.NONE, logger));
        assertSame(logger, Logger2.combine(logger, Kind.NONE));
        assertSame(Kind.NONE, Logger2.combine(Kind.NONE, Kind.NONE));
    }

    @Test
    void twoLoggersBothGetEveryMessageInOrder() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Logger2 both = Logger2.combine(first, second);
        both.log("a");
        both.warn(() -> "b");
        both.error("c");
        both.severe(() -> "d");
        both.errorLazily(() -> "e");
        both.flush();
        List<String> expected = List.of("log a", "warn b", "error c", "severe d", "severe e", "flush");
        assertEquals(expected, first.lines);
        assertEquals(expected, second.lines);
    }
}
