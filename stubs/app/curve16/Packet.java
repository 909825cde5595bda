// Stand-in for the host engine's entity move packet: an entity id, and the moved position and rotation
// that the kinds of move packet carry.
package app.curve16;

import java.io.IOException;

import app.curve18.CurveSampler;
import app.curve18.DataStream;
import app.curve3.NodeVisitor;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app6.Visitable;

/**
 * The base packet reads and writes the entity id; each kind adds the fields it carries. The
 * position kind keeps its deltas in sizeX..sizeZ and closed (on ground), with initialized saying
 * it has a position; the position-and-rotation kind keeps segmentStart..segmentStep, lineWidth
 * and lineDepth (the angles) and ordered (on ground), with cached and dirty saying it has a
 * position and a rotation.
 */
public abstract class Packet {

    protected int entityId;

    protected short sizeX;

    protected short sizeY;

    protected short sizeZ;

    protected boolean closed;

    protected boolean initialized;

    protected short segmentStart;

    protected short segmentEnd;

    protected short segmentStep;

    protected byte lineWidth;

    protected byte lineDepth;

    protected boolean ordered;

    protected boolean dirty;

    protected boolean cached;

    protected Packet() {
    }

    protected Packet(int entityId) {
        this.entityId = entityId;
    }

    public void readFrom(DataStream stream) throws IOException {
        this.entityId = stream.readVarInt();
    }

    public void writeTo(DataStream stream) throws IOException {
        stream.writeVarInt(this.entityId);
    }

    public void readFields(DataStream stream) throws IOException {
        readFrom(stream);
    }

    public void writeFields(DataStream stream) throws IOException {
        writeTo(stream);
    }

    /** Hands the packet to the visitor that handles it. */
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public void bind(NodeVisitor visitor) {
        accept(visitor);
    }

    /** Hands the packet to the visitor, which must be a node visitor. */
    public void accept(Visitable visitor) {
        accept((NodeVisitor) visitor);
    }

    public void bind(Visitable visitor) {
        accept((NodeVisitor) visitor);
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void simplifyLine(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
