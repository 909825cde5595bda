/*
 * Holds one TextLabel and moves it as JSON over a DataStream: write parses a UTF string into it
 * through a shared Gson with custom adapters, and flush serializes it back. Visitor calls arrive
 * through accept and are passed to the node. sampleCurve walks SampleTable.points in windows,
 * picks a value for each window from InterpolationSearch's phase and mode, and hands it to
 * InterpolationSearch.wrap.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import app.text.ITextComponent;
import app.text.Style;

import spline.PreferencesAdapter;
import spline.AdapterFactory;

import app.curve7.TextLabel;

import aac.spectrum.JsonUtils;

import ai.memory.goal.ProfileRange;

import adapter.MarginAdapter;

import app4.SampleTable;

import app.geom.IndexEntry;
import app.geom.CurveFlattener;
import app.spectrum.tint.TintAdapter;
import app.spectrum.VisitableNode;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ConfigStore implements Handler {

	/**
	 * Built once and shared by every instance, so adapter registrations apply to both reading and
	 * writing.
	 */
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(IndexEntry.class, new TintAdapter()).registerTypeAdapter(ProfileRange.class, new MarginAdapter()).registerTypeAdapter(TextLabel.class, new PreferencesAdapter()).registerTypeHierarchyAdapter(ITextComponent.class, new ITextComponent.Serializer()).registerTypeHierarchyAdapter(Style.class, new Style.Serializer()).registerTypeAdapterFactory(new AdapterFactory()).create();

	private TextLabel data;

	public ConfigStore() {
	}

	public ConfigStore(TextLabel data) {
		this.data = data;
	}

	@Override
	public void write(DataStream stream) throws IOException {
		// Replaces data with the parsed label; until this runs or the one-argument constructor is
		// used, data is null and flush writes the JSON literal null.
		data = JsonUtils.fromJson(gson, stream.readUTF(32767), TextLabel.class);
	}

	@Override
	public void flush(DataStream buffer) throws IOException {
		buffer.writeUTF(gson.toJson(data));
	}

	public void accept(VisitableNode n) {
		n.visit(this);
	}

	public TextLabel getData() {
		return data;
	}

	@Override
	public void accept(Visitable n) {
		// Throws ClassCastException when the node is not a VisitableNode.
		accept((VisitableNode) n);
	}

	public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips windowed sampling and hands the whole store to wrap instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the lower bound sits just below first, e.g. first 2.0 and
				// tolerance 5 give 1.995.
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = index;
				// skip ahead over the points that still lie below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The window spans floor(tolerance) points from index, e.g. tolerance 3.7 at index
				// 0 gives end 2; lower is read only when end is in range.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < count) {
				// CURRENT keeps value, START takes lower, and any other mode averages them, e.g.
				// 1.995 and 2.0 give 1.9975.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// The ACTIVE phase or an advancing IDLE step moves index past the window, any other
				// one sample on.
				index = end + 1;
			} else {
				index++;
			}
			// Stops once index passes the last point, so a window reaching past count ends the
			// walk.
			if (index > count - 1) {
				return;
			}
		}
	}

}
