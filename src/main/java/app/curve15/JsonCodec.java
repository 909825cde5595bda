/*
 * Converts BaseModel objects to and from JSON with one shared Gson instance, and walks the sample
 * points in SampleTable to emit windows through InterpolationSearch.wrap. The walk reads static
 * settings on InterpolationSearch: tolerance sets the window size or an offset, phase sets how
 * windows are formed and advanced, and mode picks the start value passed on.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.Gson;

import app.curve8.BaseModel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * JsonCodec
 *  - 序列化与反序列化实现类
 */
public class JsonCodec {

    private static String[] names;
    private final Gson gson;

    public JsonCodec() {
        // 创建Gson
        this.gson = new Gson();
    }

    /**
     * 序列化
     */
    public String serialize(BaseModel target) {
        return gson.toJson(target);
    }

    /**
     * 反序列化
     */
    public <T extends BaseModel> T deserialize(String json, Class<T> dtaType) {
        // 反序列化为Bean
        return gson.fromJson(json, dtaType);
    }

    /**
     * 遍历采样表，按当前阶段与模式输出数据
     */
    public void render(CurveSampler path, CurveFlattener segment) {
        // A zero tolerance skips the walk and hands this codec and the sampler to wrap instead.
        if (InterpolationSearch.tolerance == 0D) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int startIndex = 0;
        int size = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end = 0D;
            double start;
            int endIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, end lies tolerance thousandths below first, e.g.
                // tolerance 5 and first 2.0 give 1.995; step then moves forward while the next
                // point is still below first.
                end = first - InterpolationSearch.tolerance * 0.001;
                int step = startIndex;
                while (step < size - 1 && SampleTable.points[step + 1] < first) {
                    step++;
                }
                start = first;
                endIndex = step;
            } else {
                // Active windows span round(tolerance) samples: tolerance 4 from startIndex 0
                // gives endIndex 3, so points 0 to 3.
                endIndex = MathUtil.round(InterpolationSearch.tolerance) + startIndex - 1;
                start = SampleTable.points[startIndex];
                if (endIndex < size) {
                    end = SampleTable.points[endIndex];
                }
            }
            // 是否按区间输出
            boolean ranged = false;
            // In the active phase, a window that runs past the last sample emits nothing, and the
            // cursor step below then ends the loop.
            if (endIndex < size) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        start = end;
                    } else {
                        // Modes other than CURRENT and START use the midpoint, e.g. start 1.0 and
                        // end 3.0 give 2.0.
                        start = (start + end) * 0.5;
                    }
                }
                // ranged holds only in the pending phase while the current sample is still below
                // first.
                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(path, start, startIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), start, 0D);
                }
            }
            // The cursor moves past the window in the active phase or after ranged output;
            // otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                startIndex = endIndex + 1;
            } else {
                startIndex++;
            }
            if (startIndex > size - 1) {
                return;
            }
        }
    }
}
