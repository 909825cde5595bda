package app.search2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.io.IOException;
import java.util.List;

import app.curve3.Visitor3;

import app4.SampleTable;
import app.curve16.DataManager;

import app.geom.CurveFlattener;

import app.geometry2.Handler;
import app.geometry2.packet.Packet;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import tree.node.TreeNode;

/**
 * Holds a level and its child nodes, which can be written to and read back from a {@link DataStream}.
 */
public class OutlineTree implements Packet {
	private static String labels[];
	private int level;
	private List<TreeNode<?>> children;

	public OutlineTree() {
	}

	public OutlineTree(int level, DataManager manager, boolean flare) {
		this.level = level;
		if(!flare) {
		children = manager.createList();
		}
		else {
			children = manager.createSharedList();
			manager.releaseList();
		}
	}

	@Override
	public void write(DataStream reader) throws IOException {
		// Fields are read in the order flush writes them, level then children, so changing one
		// order without the other misreads the stream.
		level = reader.readInt();
		children = DataManager.readChildren(reader);
	}

	@Override
	public void flush(DataStream writer) throws IOException {
		writer.writeInt(level);
		DataManager.writeChildren(children, writer);
	}
	
	public void accept(Visitor3 visitor) {
		visitor.visit(this);
	}

	/**
	 * Returns the child nodes of this tree.
	 * 
	 * @return child node list
	 */
	public List<TreeNode<?>> getChildren() {
		return children;
	}
	
	public int getLevel() {
		return level;
	}

	/**
	 * Passes this node on to the given handler as a {@link Visitor3}.
	 * 
	 * @param visitor the handler
	 */
	@Override
	public void accept(Handler visitor) {
		// The handler must also be a Visitor3, or the cast throws ClassCastException.
		accept((Visitor3) visitor);
	}

	/**
	 * Walks the sample table span by span and hands each span, or a default value, to {@link InterpolationSearch}.
	 */
	public void computeLayout(CurveSampler stream, CurveFlattener geo) {
		// A zero tolerance hands the whole tree to InterpolationSearch at once and skips the span
		// walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, stream);
			return;
		}

		int start = 0;
		int previous = CurveSampler.count();
		double baseTime = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double boundaryTime = 0.0;
			double currentTime;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by 0.001, so a tolerance of 250 puts the boundary 0.25
				// before baseTime.
				boundaryTime = baseTime - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Stopping at previous - 1 keeps points[end + 1] in bounds.
				while (end < previous - 1 && SampleTable.points[end + 1] < baseTime) {
					end++;
				}
				currentTime = baseTime;
			} else {
				// If toIndex returns 3 and start is 4, the span covers indices 4 to 6.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				currentTime = SampleTable.points[start];
				// When end runs past the last sample, boundaryTime stays 0.0 and the span is not
				// passed on.
				if (end < previous) {
					boundaryTime = SampleTable.points[end];
				}
			}

			// the span is only consumed when it was passed on with its indices
			boolean inRange = false;
			if (end < previous) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						currentTime = boundaryTime;
					} else {
						currentTime = 0.5 * (boundaryTime + currentTime);
					}
				}
				inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < baseTime;
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(stream, currentTime, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), currentTime, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > previous - 1) {
				return;
			}
		}
	}
}
