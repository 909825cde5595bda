package aac.spectrum;

import java.nio.ByteBuffer;

import app7.Bounds2;

/**
 * Where a reply comes from and goes: the one-byte code that opens each reply of this source
 * ({@link #encodeLength}), and the connection a finished reply is sent over
 * ({@link ai.memory.goal.ResultOutputStream}).
 */
public interface ByteSource {

    /** The code of the source's replies; only its low eight bits are written. */
    int getCode();

    /** Sends the finished reply, from its position to its limit, to the target. */
    void send(Bounds2 target, ByteBuffer reply);

    /** The code that opens each reply of the source. */
    static Integer encodeLength(ByteSource source) {
        return source.getCode();
    }
}
