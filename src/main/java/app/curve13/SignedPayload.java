package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;
import java.security.PublicKey;

import search.KeyUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;
import app.geometry2.CurveListener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SignedPayload implements Handler {

	/* Object parameters. */
	private static String[] labels;
	private String token;
	private PublicKey publicKey;
	private byte[] payload;

	public SignedPayload() {

	}

	public SignedPayload(String token, PublicKey publicKey, byte[] payload) {
		this.token = token;
		this.publicKey = publicKey;
		this.payload = payload;
	}

	/* Reads the signed payload from the stream. */
	@Override
	public void write(final DataStream os) throws IOException {
		/* Read the token. */
		token = os.readString(20);

		/* Read the public key. */
		publicKey = KeyUtil.decodePublicKey(os.readBytes());

		/* Read the payload. */
		payload = os.readBytes();
	}

	/* Writes the signed payload to the stream. */
	@Override
	public void flush(final DataStream os) throws IOException {
		// The order must match write: token, encoded key, then payload.
		os.writeString(token);
		os.writeBytes(publicKey.getEncoded());
		os.writeBytes(payload);
	}

	/* Accept the payload. */
	public void accept(CurveListener visitor) {
		visitor.visitNode(this);
	}

	/* Returns the token. */
	public String getToken() {
		return token;
	}

	/* Returns the public key. */
	public PublicKey getPublicKey() {
		return publicKey;
	}

	/* Returns the payload. */
	public byte[] getPayload() {
		return payload;
	}

	@Override
	public void accept(Visitable visitor) {
		// Throws ClassCastException unless the visitor is a CurveListener.
		accept((CurveListener) visitor);
	}

	/* Walks the sample table from its first point and hands each found range to the search. */
	public void findSegment(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the work to the search and skips the walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// A tolerance of 5 puts lower at target minus 0.005.
				lower = target - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Stops at the last point below target, and never beyond index count - 1.
				while (end < count - 1 && SampleTable.points[end + 1] < target) {
					end++;
				}
				value = target;
			} else {
				// In the active phase the window spans tolerance points from start, e.g. tolerance
				// 4 and start 0 give end 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			boolean below = false;
			// When the active window runs past the table, no range or value is applied.
			if (end < count) {
				// START keeps value, END takes lower, and any other mode takes the midpoint, e.g.
				// lower 2 and value 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = lower;
					} else {
						value = 0.5 * (lower + value);
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			/* The phase is read again here, as the calls above may change it. */
			start = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
			if (start > count - 1) {
				return;
			}
		}
	}
}
