/*
 * Splits the sample points into consecutive segments and passes each to InterpolationSearch, while
 * build wires a FrameSink under the sink key. Shared static InterpolationSearch settings steer it:
 * a zero tolerance delegates the whole path, phase sets how each segment's end index and time are
 * found, and mode sets which time is emitted. Each pass emits one segment ending at pointIdx, then
 * moves sampleCount past it until the points run out.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import output.FrameSink;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

/**
 * 샘플 테이블을 구간 단위로 나누어 InterpolationSearch로 내보내는 토폴로지입니다.
 */
public final class FrameSynthesizer extends StreamTopology {
    @Override
    public void build() {
        link(Keys.sinkKey);
        addSink(new FrameSink(this));
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance skips segmenting and hands the whole path over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int sampleCount = 0;
        int pointCount = CurveSampler.count();
        double frameInterval = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double currentPos = 0.0;
            double frameTime;
            int pointIdx;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                currentPos = frameInterval - InterpolationSearch.tolerance * 0.001;
                // 기준점보다 작은 마지막 샘플까지 구간을 넓힙니다.
                pointIdx = sampleCount;
                while (pointIdx < pointCount - 1 && SampleTable.points[pointIdx + 1] < frameInterval) {
                    pointIdx++;
                }
                frameTime = frameInterval;
            } else {
                // Tolerance is used as a point count here: tolerance 3.7 at sampleCount 0 gives
                // pointIdx 2, a segment over indices 0 to 2.
                pointIdx = MathUtil.floor(InterpolationSearch.tolerance) + sampleCount - 1;
                frameTime = SampleTable.points[sampleCount];
                if (pointIdx < pointCount) {
                    currentPos = SampleTable.points[pointIdx];
                }
            }

            boolean advance = false;
            // A segment whose end index falls beyond the last point emits nothing, but sampleCount
            // still advances below.
            if (pointIdx < pointCount) {
                // 모드에 따라 구간의 시작, 끝 또는 중간 값을 사용합니다.
                if (InterpolationSearch.mode == Mode.START) {
                    frameTime = currentPos;
                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Any mode other than START and CURRENT reports the midpoint: currentPos 4 and
                    // frameTime 2 give 3.
                    frameTime = 0.5 * (currentPos + frameTime);
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[sampleCount] < frameInterval;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, frameTime, sampleCount, pointIdx);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), frameTime, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Active or advancing segments jump past their end point; otherwise only one
                // sample is consumed.
                sampleCount = pointIdx + 1;
            } else {
                sampleCount++;
            }
            // Stops once sampleCount reaches pointCount.
            if (sampleCount > pointCount - 1) {
                return;
            }
        }
    }
}
