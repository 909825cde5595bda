/*
 * Declares a visitor contract with one overloaded visit method per supported element type. The
 * overload that runs is picked at compile time from the argument's static type, not its runtime
 * class. Callers holding a less specific reference therefore cannot reach the matching overload
 * directly, and a call compiles only if some overload accepts that static type.
 */
package app.curve7;

import app.curve.Frame;

import app.curve.RecordEntry;

import app.search2.Bounds;

import app.curve4.UpdateRequest;

import app.ai.goal.Track;

import app.curve6.Tally;
import app.curve6.Settings;

import app.render.NetLink;
import app.render.Sign;
import app.render.Label;

import app.curve9.Inventory;
import app.curve9.Stats;
import app.curve8.Bucket;

import app.audio.resample2.Edge;

import app.curve11.ActionPacket;

import app.sampling.Cell;

import app2.Gauge;

import ai.memory.goal.Offset;

import app.curve13.TagNode;
import app9.Path;

import app.curve14.PackedRecord;
import app.curve14.FlagMessage;
import app.curve14.Holder;

import app.ai.goal.Score;

import ai.patrol.Patrol;

import app.render2.Cursor;
import app.render2.MovementState;

import app.curve16.ChunkRecord;
import app.curve16.Ledger;

import app.geom.PageElement;

import app5.Graph;

import app.audio.resample.Creature;
import app6.Visitable;

import app7.SelectionEvent;
import app.curve18.Mark;
import app.curve18.SplineCurve;
import app7.RegionPacket;

import app.math.PageRecord;
import aac.spectrum.Message2;
import model.RefreshTask;

import app.render3.TextNode;

import app.curve19.SerialIntHolder;
import app.curve19.Slot;

/**
 * Because it extends Visitable, an implementation must also meet Visitable's contract, so a
 * visitor can be passed wherever a Visitable is expected.
 */
public interface Visitor extends Visitable
{
	void visit(PageElement obj);
	
	void visit(TextNode obj);
	
	void visit(ActionPacket obj);
	
	/**
	 * Ribbon and Blob have no import, so they resolve to types in this same package.
	 */
	void visit(Ribbon obj);
	
	void visit(Offset obj); 
	
	void visit(Blob obj);
	
	void visit(UpdateRequest obj);
	
	void visit(PackedRecord obj);
	
	void visit(Label obj);
	
	void visit(Track obj);
	
	void visit(NetLink obj);
	
	void visit(Cell obj);
	
	void visit(Settings obj);
	
	void visit(FlagMessage obj);
	
	void visit(Gauge obj);
	
	void visit(RefreshTask obj);
	
	void visit(MovementState obj);
	
	void visit(Inventory obj);
	
	void visit(RegionPacket obj);
	
	void visit(PageRecord obj);
	
	void visit(SplineCurve obj);
	
	void visit(Mark obj);
	
	void visit(Patrol obj);
	
	void visit(Slot obj);
	
	void visit(Bucket obj);
	
	void visit(Bounds obj);
	
	void visit(SerialIntHolder obj);
	
	void visit(SelectionEvent obj);
	
	void visit(TagNode obj);
	
	void visit(Sign obj);
	
	void visit(RecordEntry obj);
	
	void visit(Message2 obj);
	
	void visit(Tally obj);
	
	void visit(Stats obj);
	
	void visit(Path obj);
	
	void visit(ChunkRecord obj);
	
	void visit(Frame obj);
	
	void visit(Graph obj);
	
	void visit(Holder obj);
	
	void visit(Cursor obj);
	
	void visit(Score obj);
	
	void visit(Ledger obj);
	
	void visit(Creature obj);
	
	/**
	 * Every non-abstract implementing class must define all of these overloads, so adding a new
	 * element type here forces a matching method in each implementation before it compiles.
	 */
	void visit(Edge obj);
}
