package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.pathing.PackedVec3i;

import ai.memory.goal.Config;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.MoveResult;

/**
 * A recorded route: session id, configuration, start/end coordinates and the
 * tags and visited coordinates collected for it.
 */
public class Route {

    private static String[] labels;

    /** Session identifier. */
    public final UUID sessionId;

    public final int version;

    public final Config config;

    public final MoveResult spec;

    /** The start coordinate; may be null. */
    public final PackedVec3i start;

    /** The end coordinate; may be null. */
    public final PackedVec3i end;

    public final int count;

    public final List<String> tags = Lists.newArrayList();

    public final Set<PackedVec3i> visited = Sets.newHashSet();

    public Route(
        final UUID sessionId,
        final int  version,
        final Config config,
        final MoveResult spec,
        final PackedVec3i start,
        final PackedVec3i end,
        final int  count
    ) {
        this.sessionId = sessionId;
        this.version   = version;
        this.config    = config;
        this.spec      = spec;
        this.start     = start;
        this.end       = end;
        this.count     = count;
    }

    // ------------------------------------------------------------------
    // Domain queries
    // ------------------------------------------------------------------

    public boolean startsAt(final PackedVec3i v) {
        return start != null && start.equals(v);
    }

    public UUID getSessionId() {
        return sessionId;
    }

    /** The session id in its encoded form. */
    public String describe() {
        return Codec2.encode(sessionId);
    }

    @Override
    public String toString() {
        return describe();
    }

    public boolean hasEnd()   { return end   != null; }

    /**
     * Walks the sample table from the start, emitting one segment or range per
     * step until the index passes the last sample.
     */
    public void interpolate(final CurveSampler sampler, final CurveFlattener ctx) {
        // A zero tolerance hands the whole walk to wrap, and none of the stepping below runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int _lo = 0;
        int _n = CurveSampler.count();
        double _target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double _low = 0.0;
            double _high;
            int _seg;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: a tolerance of 2.0 puts the low bound at the target minus 0.002.
                _low = _target - InterpolationSearch.tolerance * 0.001;
                int _i = _lo;
                // advance while the next sample is still below the target
                while (_i < _n - 1 && SampleTable.points[_i + 1] < _target) {
                    _i++;
                }
                _seg = _i;
                _high = _target;
            } else {
                // In the active phase the segment end is an offset from _lo and can reach _n or
                // beyond.
                _seg = MathUtil.floor(InterpolationSearch.tolerance) + _lo - 1;
                _high = SampleTable.points[_lo];
                // Guards the read of points[_seg]; when the index is out of range, _low keeps its
                // 0.0 default.
                if (_seg < _n) {
                    _low = SampleTable.points[_seg];
                }
            }
            // set when the pending phase starts below the target
            boolean _below = false;
            // When the segment index is at or past _n, this step emits nothing.
            if (_seg < _n) {
                // START keeps _high, CURRENT uses _low, and any other mode takes the midpoint.
                // Example: low 2.0 and high 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        _high = _low;
                    } else {
                        _high = 0.5 * (_low + _high);
                    }
                }
                _below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[_lo] < _target;
                if (InterpolationSearch.phase == Phase.ACTIVE || _below) {
                    InterpolationSearch.wrap(sampler, _high, _lo, _seg);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), _high, 0.0);
                }
            }
            // _lo moves past _seg when a segment was emitted. Otherwise the next step starts one
            // sample on.
            _lo = (InterpolationSearch.phase == Phase.ACTIVE || _below) ? _seg + 1 : _lo + 1;
            // The walk ends once _lo passes the last sample index, _n - 1.
            if (_lo > _n - 1) {
                return;
            }
        }
    }
}
