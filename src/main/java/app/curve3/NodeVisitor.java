/*
 * Declares a visitor over many node types, with one visit overload for each concrete type, so that
 * one implementing class holds the action for every type. Java chooses among these overloads when
 * the code compiles, using the declared type of the argument rather than the runtime class of the
 * object. An implementing class must also satisfy every method inherited from Visitable and
 * Visitor3.
 */
package app.curve3;

import app.render.Label;
import app.curve.FlaggedPoint;
import app.curve.Frame;

import search.Vertex;
import sinks.Sink;
import app.search.PairListPacket;

import app.pathing.Marker;
import app.curve2.PageTable;

import spawn.fit.Fitter;
import app.curve13.Spline;
import app.curve10.Segment;
import app.PageListPacket;
import app.EntitySpawnPacket;

import extent.Extent;

import app.curve5.ItemRef;
import app.curve2.CurveSegment;
import timeline.Sequence;

import app.curve6.PacketData;
import app.curve6.ModelPart;

import ticket.Ticket;

import loading.event.Handle;
import app.curve9.PageLoadEvent;
import app.curve9.Sample;

import app2.Gauge;
import audio.resample.Sampler;

import anim.Easing;

import app2.Vehicle;
import vehicle.codec.Encoder;

import cursor.Tuple;
import cursor.Cursor;

import app.curve13.InventoryView;
import app.search.Route;
import movement.pathing.Trail;
import ai.memory.goal.EntityUpdatePacket;
import movement.pathing.goal.Motion;
import movement.pathing.goal.Stance;
import app.curve15.Token;
import movement.pathing.SyncPacket;
import app.ai.goal.Mover;
import app3.SlotView;
import app3.TileRef;
import movement.Bundle;

import state.Snapshot;
import state.Grid;
import sampling.Session;
import app.curve14.TileGrid;
import state.RowBatch;

import app.ai.goal.Rect;
import geometry.Region;

import app.search2.Bed;
import zones.Zone;
import app.search2.OutlineTree;

import sampling.Baseline;

import app.curve15.ChunkRef;
import text.Run;
import app.curve15.TextPair;

import app4.StateStore;
import app4.SuggestionsPacket;
import app4.CurveTable;
import suggestions.board.Hit;
import app.curve16.Packet;
import suggestions.relay.Relay;
import app.curve16.Ledger;
import suggestions.relay.Gate;
import suggestions.Ring;

import app7.Arc;
import world.Hub;
import world.core.Kernel;
import world.core.spectrum.Wrapper;
import aac.spectrum.IntRange;
import aac.spectrum.ChatPacket;
import app.curve6.Tally;
import app5.DoubleStateRecord;

import app6.Visitable;
import app.render.Cache;
import app.curve18.CurveSampler;
import visiting.sampler.Stamp;
import app.geometry2.SamplePoint;
import app6.SortedSearch;

import segments.Rail;
import segments.paint.Brush;
import app.curve18.LongRecord;

import pivot.Pivot;
import app.math.SampleState;
import math.Packet3;

import counter.Counter;

import app4.Probe;
import app.curve20.Paragraph;

import paths.decoding.Decoder;
import app.geom.PageElement;
import app8.PathSegment;

public interface NodeVisitor extends Visitable, Visitor3 {
    /**
     * A bare null argument fits every overload in this interface. The compiler rejects it as
     * ambiguous unless the parameter types form a single subtype chain, so cast the null to the
     * intended type.
     */
    void visit(EntitySpawnPacket entitySpawnPacket);
    void visit(Sample sample);
    void visit(Cursor cursor);
    void visit(Zone zone);
    void visit(Encoder encoder);
    void visit(Kernel kernel);
    void visit(InventoryView inventoryView);
    void visit(Marker marker);
    void visit(PageListPacket pageListPacket);
    void visit(PathSegment pathSegment);
    void visit(Token token);
    void visit(Packet3 packet3);
    void visit(Vertex vertex);
    void visit(TileRef tileRef);
    void visit(Bundle bundle);
    void visit(CurveTable table);
    void visit(Hit hit);
    void visit(Counter counter);
    void visit(Brush brush);
    void visit(Stamp stamp);
    void visit(Arc arc);
    void visit(Cache cache);
    void visit(PageLoadEvent pageLoadEvent);
    void visit(Sink sink);
    void visit(Segment segment);
    /**
     * Several overloads reuse the parameter name packet. Only the declared parameter type tells
     * SyncPacket, Packet and EntityUpdatePacket apart when the compiler picks an overload.
     */
    void visit(SyncPacket packet);
    void visit(Wrapper wrapper);
    void visit(Extent extent);
    void visit(ModelPart modelPart);
    void visit(Decoder decoder);
    void visit(LongRecord longRecord);
    void visit(ChunkRef chunkRef);
    void visit(Vehicle vehicle);
    void visit(Spline spline);
    void visit(Run run);
    /**
     * This overload takes the Packet type from app.curve16, not Packet3, so an implementation
     * needs a separate case for each.
     */
    void visit(Packet packet);
    void visit(SamplePoint samplePoint);
    void visit(Motion motion);
    void visit(FlaggedPoint flaggedPoint);
    void visit(Region region);
    void visit(Relay relay);
    void visit(EntityUpdatePacket packet);
    void visit(Gate gate);
    void visit(Baseline baseline);
    void visit(ItemRef itemRef);
    void visit(Session session);
    void visit(OutlineTree tree);
    void visit(Ticket ticket);
    void visit(PairListPacket pairListPacket);
    void visit(Handle handle);
    void visit(Stance stance);
    void visit(Label label);
    void visit(RowBatch rowBatch);
    /**
     * Sampler and CurveSampler are separate overloads. A value reaches this one only through an
     * expression whose static type is CurveSampler or a subtype of it.
     */
    void visit(CurveSampler sampler);
    void visit(Trail trail);
    void visit(Ring ring);
    void visit(Mover mover);
    void visit(Sequence sequence);
    void visit(Route route);
    void visit(Easing interpolator);
    void visit(Grid grid);
    void visit(PacketData packetData);
    void visit(Gauge gauge);
    void visit(Tally tally);
    /**
     * Grid and TileGrid each have their own overload. A value reaches this one only through an
     * expression typed TileGrid or a subtype of it, whatever its runtime class.
     */
    void visit(TileGrid grid);
    void visit(SortedSearch sortedSearch);
    void visit(DoubleStateRecord record);
    void visit(Pivot pivot);
    void visit(TextPair pair);
    void visit(Probe probe);
    void visit(IntRange intRange);
    void visit(Tuple tuple);
    void visit(Rect rect);
    void visit(StateStore stateStore);
    void visit(Paragraph paragraph);
    void visit(Ledger ledger);
    void visit(Frame frame);
    void visit(Fitter fitter);
    void visit(SuggestionsPacket suggestionsPacket);
    void visit(Rail rail);
    void visit(CurveSegment curveSegment);
    void visit(Hub hub);
    /**
     * PageTable and CurveTable both use the parameter name table but are different overloads, so a
     * call must have the exact table type in its static type.
     */
    void visit(PageTable table);
    void visit(ChatPacket chatPacket);
    void visit(Sampler sampler);
    void visit(SampleState sampleState);
    void visit(SlotView slotView);
    void visit(Bed bed);
    void visit(Snapshot snapshot);
    /**
     * The order in which these methods are declared has no effect on which overload is chosen.
     * Implementations may define their methods in any order.
     */
    void visit(PageElement pageElement);
}
