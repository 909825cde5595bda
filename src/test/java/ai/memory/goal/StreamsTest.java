package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import aac.spectrum.ByteSource;
import app.curve17.Buffer;
import app7.Bounds2;
import app7.Session4;
import app9.Clock2;
import render.Sink2;

class StreamsTest {

    /** A reply source of code 7 that keeps what it sends. */
    private static final class Replies implements ByteSource {
        final List<byte[]> sent = new ArrayList<>();
        final List<Bounds2> targets = new ArrayList<>();

        @Override
        public int getCode() {
            return 7;
        }

        @Override
        public void send(Bounds2 target, ByteBuffer reply) {
            byte[] bytes = new byte[reply.remaining()];
            reply.get(bytes);
            sent.add(bytes);
            targets.add(target);
        }
    }

    @Test
    void aReplyOfAbcIsLengthFourCodeAndBodySentOnceOnClose() throws IOException {
        Replies replies = new Replies();
        Bounds2 target = new Bounds2(1, 2);
        ResultOutputStream out = new ResultOutputStream(replies, target);
        out.write("abc".getBytes(StandardCharsets.US_ASCII));
        out.close();
        assertEquals(1, replies.sent.size());
        assertSame(target, replies.targets.get(0));
        assertArrayEquals(new byte[] {0, 0, 0, 4, 7, 'a', 'b', 'c'}, replies.sent.get(0));
    }

    /** A source whose time limit is the one given. */
    private static Clock2 source(Sink2 limit) {
        return new Clock2() {
            @Override
            public long read(Buffer sink, long byteCount) {
                return -1;
            }

            @Override
            public Sink2 timeout() {
                return limit;
            }

            @Override
            public void close() {
            }
        };
    }

    private static BaseEncoder body(Session4 session) {
        return new BaseEncoder(session, new app11.Options3()) {
            @Override
            public long read(Buffer sink, long byteCount) {
                return -1;
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    void flushOutsideTheBodyStateThrows() {
        Session4 session = new Session4(source(new Sink2()), null);
        session.state = 4;
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> body(session).flush(true));
        assertEquals("state: 4", thrown.getMessage());
        assertEquals(4, session.state);
    }

    @Test
    void theBodyEndsOnceItsLimitIsDetachedAndItsChannelDrained() throws IOException {
        Sink2 limit = new Sink2().timeout(3, TimeUnit.SECONDS);
        List<Boolean> drained = new ArrayList<>();
        Session4 session = new Session4(source(limit), (noNew, s) -> drained.add(noNew));
        session.state = 5;
        BaseEncoder body = body(session);
        assertEquals(TimeUnit.SECONDS.toNanos(3), body.getWriter().timeoutNanos());
        body.flush(false);
        assertEquals(6, session.state);
        assertEquals(List.of(true), drained);
        assertEquals(0, limit.timeoutNanos());
        assertNotSame(limit, ((Writer) body.getWriter()).delegate());
        body.flush(false);
        assertEquals(1, drained.size());
    }
}
