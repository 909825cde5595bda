package animal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import search.SearchPanel;

import app.curve2.Surface;

import app.curve4.BaseMenu;

import toolbar.Toolbar;
import app.curve6.Keys;

import sampling.Session;

import sampling.Sampler;

import app.codec.Tile;

import painter.Painter;

import app.curve13.RowLayoutManager;
import app.curve13.SessionConfig;
import app3.DoubleRangeSorter;

import app.curve14.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ModelRegistry;

import app7.Defaults;

import app.math.InterpolationSearch;

import app.codec2.LayoutHelper;

public class CurveSampler
    extends BaseMenu<Keys,Keys,Defaults,Defaults>
{
	private static String[] labels;

    public CurveSampler() {
        super(Keys.class, Keys.class, Defaults.class, Defaults.class);
    }

    /**
     * Registers the helpers and binds a handler to each key.
     */
    @Override
	public void initHandlers()
	{
        new RowLayoutManager(this);
        Sampler.redirectOutput(this);
        LayoutHelper.account(this);
        Toolbar.install(this);
        register(Defaults.PAINTER, new Painter(this));
        register(Defaults.SEARCH, new SearchPanel(this));
        bind(Keys.SESSION_CONFIG, new SessionConfig(this));
        bind(Keys.SESSION, new Session(this));
        bind(Keys.SURFACE, new Surface(this));
        bind(Keys.SORTER, new DoubleRangeSorter(this));
    }

    /**
     * Adds a tile to the context, and a model registry if it has none yet.
     */
    @Override
    public void attachPlugin(Context2 context)
	{
        context.add(new Tile(context));

		// The registry is added only when absent, while a tile is added on every call.
		if (!context.has(ModelRegistry.class)) {

			context.add(new ModelRegistry(context));

		}
	}

	/**
	 * Shifts an index by an offset that depends on the range it falls in.
	 * @param index index to adjust
	 * @return adjusted index
	 */
	public static int adjustIndex(int index)
	{
		// The result rises strictly with the index: 1126 stays 1126, 8458 becomes 8459, 8459 to
		// 8463 map to 8470, 8472 … 8478, 8464 becomes 8480, and 8574 becomes 8591.
		if (index <= 8573) {
			if (index > 8463) {
				index += 16;
			} else if (index > 8458) {
				index = 8470 + (index - 8459) * 2;
			} else if (index > 1126) {
				index++;
			}
		} else {
			index += 17;
		}
		return index;
	}

	/**
	 * Adds 5 to values of at least 561.
	 * @param value value to pad
	 * @return padded value
	 */
	public static int padValue(int value)
	{
        int result = value;

		// 560 stays 560 while 561 becomes 566, so 561 to 565 are never returned.
		if (value >= 561) {

            result += 5;

		}
        return result;
    }

	/**
	 * Walks the sample table and emits one value per range of samples.
	 * With a zero tolerance the whole segment is handed to the interpolation search.
	 * @param seg segment to sample
	 * @param out destination flattener
	 */
	@Override
	public void sampleSegment(app.curve18.CurveSampler seg, CurveFlattener out)
	{
		// With a zero tolerance the active window below would end at floor(0) + start - 1 = start
		// - 1, so start would never advance; the whole segment goes to the interpolation search
		// instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, seg);
			return;
		}
		int start = 0;
		int segments = app.curve18.CurveSampler.count();
		double offset = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double step = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				step = offset - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Grows the range over following samples below offset, but never past index
				// segments - 1.
				while (end < segments - 1 && SampleTable.points[end + 1] < offset) {
					end++;
				}
				value = offset;
			} else {
				// fixed-width window derived from the tolerance
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < segments) {
					step = SampleTable.points[end];
				}
			}
			boolean advance = false;
			// A window running past the last sample emits nothing; start then moves past segments
			// - 1 and the loop returns.
			if (end < segments) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = step;
					} else {
						// A mode other than START or END emits the midpoint of the window's two
						// bounds.
						value = 0.5 * (step + value);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < offset;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(seg, value, start, end);
				} else {
					InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
				}
			}
			// move past the range when it was emitted as a range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > segments - 1) {
				return;
			}
		}
	}

}
