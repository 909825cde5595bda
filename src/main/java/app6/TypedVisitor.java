/*
 * A callback handed a tracer, plus a sink and batch sharing one self-typed element type.
 */
package app6;

import app.audio.resample2.FlowTracer;

import app.curve13.TextElement;

import app.search2.ResultSink;

import app.math.ItemBatch;

public interface TypedVisitor<T extends TextElement<T>> {
    void handle(FlowTracer tracer, ResultSink<T> sink, ItemBatch<T> batch);
}
