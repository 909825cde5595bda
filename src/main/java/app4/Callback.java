/*
 * Declares a labelled consumer that accepts a DataStream result and exposes an associated codec
 * channel.
 */
package app4;

import app6.AbstractBoundedCodec;

import app.curve18.DataStream;

public interface Callback {
    AbstractBoundedCodec<?> getChannel();

    void accept(DataStream result);

    String getLabel();
}
