package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.curve.fit.BlockState3;

import app2.Direction;

import app3.SampleListener;

import app.curve14.Context14;
import app.curve14.PowerSource;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app6.Painter;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve.Facing;

import app.curve16.WireNode;

import app4.SampleTable;

import app.wire.WireHelper;

/**
 * A wire block whose state id follows from the sides it connects to.
 */
public abstract class RedstoneWire extends PowerSource {

	private static final WireHelper wireHelper = new WireHelper();

	private final String name;
	private final Set<Integer> connectedIds;
	private final Map<Byte, Integer> sideValues;

	public RedstoneWire(String name) {
		this.connectedIds = new HashSet<Integer>();
		this.sideValues = new HashMap<Byte, Integer>();
		this.name = name;
	}

	public SampleListener attachTo(String blockName) {
		return state -> {
			if (blockName.equals(state.getName())) {
				// Waterlogged states are left out of connectedIds, Painter.wires and sideValues; a
				// state without the property counts as not waterlogged.
				if (!state.hasProperty("waterlogged") || !state.getProperty("waterlogged").equals("true")) {
					connectedIds.add(state.getId());
					Painter.wires.put(state.getId(), this);
					// Add a connection bit flag to the side value map.
					byte value = getConnectionBits(state);
					// States with the same side bits share one key, so the last one registered
					// wins.
					sideValues.put(value, state.getId());
				}
			}
		};
	}

	public byte getConnectionBits(BlockState3 state) {
		byte value = 0;
		if (state.getProperty("east").equals("true")) {
			value |= EAST_MASK;
		}
		if (state.getProperty("north").equals("true")) {
			value |= NORTH_MASK;
		}
		if (state.getProperty("south").equals("true")) {
			value |= SOUTH_MASK;
		}
		if (state.getProperty("west").equals("true")) {
			value |= WEST_MASK;
		}
		return value;
	}

	/**
	 * Gets the connection bits flag that this redstone wire will output based on
	 * the surrounding conditions.
	 */
	public byte getConnectionBits(Context14 position, Message2 list, int id) {
		byte value = 0;
		// Only positions below the maximum height ask for the border check, which is passed to the
		// neighbour's node.
		boolean needsBorderCheck = position.getPos().getY() < Direction.Limits.maxHeight();
		// Check east connection.
		if (canConnectTo(Facing.EAST, getWeakPower(position, list.offset(Facing.EAST)), needsBorderCheck)) {
			value |= EAST_MASK;
		}
		// Check north connection.
		if (canConnectTo(Facing.NORTH, getWeakPower(position, list.offset(Facing.NORTH)), needsBorderCheck)) {
			value |= NORTH_MASK;
		}
		// Check south connection.
		if (canConnectTo(Facing.SOUTH, getWeakPower(position, list.offset(Facing.SOUTH)), needsBorderCheck)) {
			value |= SOUTH_MASK;
		}
		// Check west connection.
		if (canConnectTo(Facing.WEST, getWeakPower(position, list.offset(Facing.WEST)), needsBorderCheck)) {
			value |= WEST_MASK;
		}
		return value;
	}

	@Override
	public int getWeakPower(Context14 position, Message2 list) {
		return wireHelper.getPowerAt(position, list, super.getWeakPower(position, list));
	}

	@Override
	public int getPowerAt(Context14 position, Message2 list, int power) {
		byte sideValue = getConnectionBits(position, list, power);
		// If no registered state has exactly these side bits, the incoming power is returned
		// unchanged.
		Integer value = sideValues.get(sideValue);
		if (value != null) {
			power = value;
		}
		return power;
	}

	public boolean canConnectTo(Facing side, int id, boolean diffZ) {
		if (!connectedIds.contains(id)) {
			// Other blocks connect only through their node, which needs this wire's name.
			if (name == null) {
				return false;
			}
			WireNode supportNode = Painter.nodes.get(id);
			return supportNode != null && supportNode.connects(name, side.getOpposite(), diffZ);
		}
		// Wires of this kind always connect to each other.
		return true;
	}

	/**
	 * Returns the live set, so changes made through it also change what canConnectTo accepts.
	 */
	public Set<Integer> getConnectedIds() {
		return connectedIds;
	}

	@Override
	public void updatePower(CurveSampler sampler, CurveFlattener output) {
		// A zero tolerance hands the whole sampler to wrap and steps through nothing here.
		if (InterpolationSearch.tolerance == 0) {
			// Begin wrapping the sampler.
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int size = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			// The value of the next sample, 0 unless one is found.
			double low = 0;
			// The offset of the sample to use and its value.
			int next;
			double sample;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The tolerance is scaled by 1.0E-3, so a tolerance of 2 gives first - 0.002.
				low = first - InterpolationSearch.tolerance * 1.0E-3D;
				int offset = start;
				// Skip the samples that lie before the first point.
				while (offset < size - 1 && SampleTable.points[offset + 1] < first) {
					offset++;
				}
				sample = first;
				next = offset;
			} else {
				// Step ahead by the whole tolerance.
				next = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				sample = SampleTable.points[start];
				if (next < size) {
					low = SampleTable.points[next];
				}
			}
			boolean inRange = false;
			// Once next runs past the table, no sample or bound is wrapped.
			if (next < size) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						sample = low;
					} else {
						// Mid point.
						sample = 0.5 * (low + sample);
					}
				}
				inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(sampler, sample, start, next);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0D);
				}
			}
			// Move on past the used sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
				start = next + 1;
			} else {
				start++;
			}
			// The loop ends only after start has passed the last index.
			if (start > size - 1) {
				return;
			}
		}
	}

	/**
	 * One bit per side, so any mix of the four sides fits in 0..15: east 1, north 2, south 4, west
	 * 8; north plus west gives 10.
	 */
	private static final byte EAST_MASK = (byte) (1 << 0);
	private static final byte NORTH_MASK = (byte) (1 << 1);
	private static final byte SOUTH_MASK = (byte) (1 << 2);
	private static final byte WEST_MASK = (byte) (1 << 3);

}
