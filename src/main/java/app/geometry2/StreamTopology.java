package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.curve3.Painter;

import app.curve10.SourceNode;
import app.audio.resample2.Connection;

import app.sampling.Canvas;

import app.codec.BaseTask;

import app4.SampleTable;

import app.geom.ThrowingFunction;
import app.geom.CurveFlattener;
import app5.Writer;
import aac.spectrum.ProcessingException;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.MappedSource;
import app.curve19.Keys;

import app.curve20.ThrowingConsumer;

public abstract class StreamTopology {

    private final List<Connection<ThrowingFunction, Writer>> entries;

    private boolean built;

    /**
     * Creates an empty topology; the subclass defines its links through {@link #build()} when the
     * first session comes, once its own constructor has kept what its links use.
     */
    public StreamTopology() {
        this.entries = new ArrayList<>();
    }

    /**
     * Links the node of the given key to itself, using it both as function and as writer.
     *
     * @param srcType the key to link
     */
    public void link(Keys srcType) {
        SourceNode node = new SourceNode<>(srcType);
        link(node, node);
    }

    /** Links the node of the key to itself; an optional field that the message lacks is not written. */
    public void link(Keys srcType, app.curve4.Flags flags) {
        SourceNode node = new SourceNode<>(srcType);
        link(node, flags != app.curve4.Flags.Optional ? node : (session, value) -> {
            if (value != null) {
                node.accept(session, value);
            }
        });
    }

    public void link(Keys srcType, Keys dstType) {
        link(new SourceNode(srcType), new SourceNode(dstType));
    }

    public <T1, T2> void link(Keys<T1> srcType, Keys<T2> dstType, Function<T1, T2> func) {
        link(new SourceNode(srcType), new MappedSource(this, dstType, func));
    }

    public <T1, T2> void link(BaseTask<T1, T2> task) {
        // A task without its own source cannot be linked this way and is rejected.
        if (task.getSource() != null) {
            link(task.getSource(), task);
        } else {
            throw new IllegalArgumentException("Use map(Type<T1>, ValueTransformer<T1, T2>) for value transformers without specified input type!");
        }
    }

    public <T1, T2> void link(Keys<T1> srcType, BaseTask<T1, T2> task) {
        link(new SourceNode(srcType), task);
    }

    /**
     * Links two value handlers by an intermediate value transformation.
     * @param func Responsible for calculating the value sent over to the next chain element.
     * @param snk Represents the next chain element to process and interpret the output value of the former chain element.
     * @param <T1> The data type to write the output of the source value handler to.
     */
    public <T1> void link(ThrowingFunction<T1> func, Writer<T1> snk) {
        entries.add(new Connection<>(func, snk));
    }

    /**
     * Adds an entry point handler to the topology.
     *
     * @param handler the processing instance which reads from the entry point source.
     */
    public void addProcessor(ThrowingConsumer handler) {
        link(new SourceNode(Keys.SOURCE), handler);
    }

    /**
     * Creates a topology link from the source node to the final value handler.
     *
     * @param snk The terminating node of the processing pipeline.
     */
    public void addSink(Painter snk) {
        link(new SourceNode(Keys.SOURCE), snk);
    }

    /** Links the node of the given key as a sink of its own: its value is read into the session. */
    public void addSink(Keys key) {
        link(key);
    }

    /** Adds a handler that is handed every session from the entry point source. */
    public void addHandler(Writer handler) {
        link(new SourceNode(Keys.SOURCE), handler);
    }


    /**
     * Initializes and builds the topology definition for all nodes of the chain.
     */
    public abstract void build();

    /**
     * Runs every registered link on the session: the result of each function is handed to its paired writer.
     *
     * @param session the data item session to go through the calculation chain
     * @throws Exception when a function or writer fails; processing errors are tagged with this topology's class
     */
    public void process(Canvas session) throws Exception {
        if (!built) {
            built = true;
            build();
        }
        try {
            // Links run in registration order and stop at the first exception, so later links are
            // skipped for that session.
            for (Connection<ThrowingFunction, Writer> entry : entries) {
                Object result = entry.getFunction().apply(session);
                entry.getWriter().write(session, result);
            }
        } catch (ProcessingException e) {
            e.setOrigin(this.getClass());
            throw e;
        }
    }


    /**
     * Walks the sample table section by section and reports each section to the interpolation search.
     * With zero tolerance the search resolves the trail on its own.
     */
    public void findSegment(CurveSampler trail, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, trail);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The limit is read once from the first table point and stays fixed for the whole walk, so
        // the table must hold at least one point.
        double limit = SampleTable.points[0];
        Profiler.mark();

        do {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits just below the limit; for example, limit 5 and tolerance 2 give 4.998.
                next = limit - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance while the following point is still below the limit
                while (index < count - 1 && SampleTable.points[index + 1] < limit) {
                    index++;
                }
                value = limit;
                end = index;
            } else {
                // The window spans toIndex(tolerance) points from start; for example, start 0 and
                // a window of 4 give end 3, and the next pass starts at 4.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the window runs past the last point, next stays 0.0, and the end < count
                // check below skips emitting this section.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            if (end < count) {
                // START keeps the current value, END takes the next one, any other mode uses the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(trail, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start advances past active or ranged sections, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }

}
