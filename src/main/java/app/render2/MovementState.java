/*
 * Holds a horizontal and vertical speed plus two flags, exchanging them with a DataStream as two
 * floats followed by one flag byte. It also hands itself to a Visitor and walks the
 * SampleTable.points array, passing sample ranges to InterpolationSearch.wrap as directed by the
 * static phase, mode and tolerance on InterpolationSearch.
 */
package app.render2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import app.curve7.Visitor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MovementState implements Handler {

	private float speedX;
	private float speedY;
	private boolean onGround;
	private boolean sneaking;

	public MovementState() {
	}

	public MovementState(float speedX, float speedY, boolean onGround, boolean sneaking) {
		this.speedX = speedX;
		this.speedY = speedY;
		this.onGround = onGround;
		this.sneaking = sneaking;
	}

	@Override
	public void write(DataStream BinaryStream) throws IOException {
		speedX = BinaryStream.readFloat();
		speedY = BinaryStream.readFloat();
		byte bitField = BinaryStream.readByte();
		// Bit 0 carries onGround and bit 1 carries sneaking; a byte of 3 sets both.
		onGround = (bitField & 1) > 0;
		sneaking = (bitField & 2) > 0;
	}

	@Override
	public void flush(DataStream BinaryStream) throws IOException {
		BinaryStream.writeFloat(speedX);
		BinaryStream.writeFloat(speedY);
		byte bitField = 0;
		if (onGround) bitField |= 1;
		if (sneaking) bitField |= 2;
		BinaryStream.writeByte(bitField);
	}

	private static String[] labels;

	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	@Override
	public void accept(Visitable visitable) {
		// Throws ClassCastException if the visitable is not a Visitor.
		accept((Visitor) visitable);
	}

	public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole path to InterpolationSearch and skips the sampling
		// loop.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double reference = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0D;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by 0.001, so a tolerance of 50 puts next at reference minus
				// 0.05.
				next = reference - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// advance while the following sample still lies before the reference
				while (end < count - 1 && SampleTable.points[end + 1] < reference) {
					end++;
				}
				value = reference;
			} else {
				// ACTIVE groups floor(tolerance) samples; tolerance 3 from start 4 gives end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean ahead = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint of next and
						// value.
						value = 0.5D * (next + value);
					} else {
						value = next;
					}
				}
				ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			// A grouped pass resumes after its end index; otherwise the scan steps one sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}
}
