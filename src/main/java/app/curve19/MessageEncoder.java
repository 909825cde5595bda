/*
 * Defines a generic contract for writing messages into a Netty ByteBuf.
 */
package app.curve19;

import io.netty.buffer.ByteBuf;

public interface MessageEncoder<T> {
    /**
     * Any checked exception may propagate to the caller.
     */
    void encode(ByteBuf out, T msg) throws Exception;
}
