/*
 * Places a trunk with three placeTrunkBlocks calls that share one offset from the placement's
 * spec, reports a height of zero, and filters trunk positions with a small integer rule. Curve
 * tracing walks the SampleTable points in runs, and each run is handed to InterpolationSearch.
 * That walk reads and branches on the static tolerance, phase and mode in InterpolationSearch, so
 * those must be set before traceCurve is called.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.ModifiableLevel;

import app.curve12.TrunkPlacer;
import app.curve12.TrunkPlacerType;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends TrunkPlacer {
    private static String[] names;

    /**
     * The fields read by configCodec feed the four-int constructor in order.
     */
    public static final Codec<ScatterFeature> CODEC = RecordCodecBuilder
            .create((instance) -> configCodec(instance).apply(instance, ScatterFeature::new));

    public ScatterFeature(int i, int j, int k, int l) {
        super(i, j, k, l);
    }

    @Override
    public TrunkPlacerType<?> type() {
        return TrunkPlacerType.SCATTER;
    }

    @Override
    public void placeTrunk(ModifiableLevel level, Random random,
            ChunkContext config, int i, FeaturePlacement origin,
            int j, int k, Set<BlockPos> set, int l, BlockSetter setter) {
        boolean doubleTrunk = origin.isAlt();
        PackedVec3i placement = origin.getSpec().offsetAt(l);
        // The three calls differ only in height (k plus span, k minus one, k plus span minus one)
        // and in the offset argument (-1-j, -j, 0).
        placeTrunkBlocks(level, random, config, placement, k + origin.getSpan(), set, -1 - j, doubleTrunk, setter);
        placeTrunkBlocks(level, random, config, placement, k - 1, set, -j, doubleTrunk, setter);
        placeTrunkBlocks(level, random, config, placement, k + origin.getSpan() - 1, set, 0, doubleTrunk, setter);
    }

    @Override
    public int getHeight(Random random, int i, ChunkContext config) {
        return 0;
    }

    @Override
    public boolean checkTrunkPos(Random random, int i, int j, int k, int l, boolean bl) {
        // With j nonzero, only a cell whose i, k and l are equal and positive passes: (i,j,k,l) =
        // (2,1,2,2) passes, (0,1,0,0) fails. With j zero, i and k must both be nonzero and one
        // must exceed 1, so (1,1) fails and (2,1) passes.
        if (j != 0) {
            return i == l && k == l && l > 0;
        } else {
            return (i > 1 || k > 1) && i != 0 && k != 0;
        }
    }

    @Override
    public void traceCurve(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance != 0.0) {
            int _start = 0;
            int _count = CurveSampler.count();
            // The threshold is the first table point, so the table must hold at least one entry.
            double _threshold = SampleTable.points[0];
            Profiler.mark();
            while (true) {
                double _low = 0.0;
                int _end;
                double _value;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // Outside the active phase, a run covers every following point below the
                    // threshold, and _low sits tolerance thousandths under it.
                    _low = _threshold - InterpolationSearch.tolerance * 0.001;
                    _end = _start;
                    // extend the run while the following points stay below the threshold
                    while (_end < _count - 1 && SampleTable.points[_end + 1] < _threshold) {
                        _end++;
                    }
                    _value = _threshold;
                } else {
                    // In the active phase a run has the fixed length floor(tolerance): with
                    // tolerance 3.0 and _start 0, _end is 2, _value is points[0] and _low is
                    // points[2].
                    _end = MathUtil.floor(InterpolationSearch.tolerance) + _start - 1;
                    _value = SampleTable.points[_start];
                    if (_end < _count) {
                        _low = SampleTable.points[_end];
                    }
                }

                int _next;
                if (_end >= _count) {
                    // A run that overruns the table is not wrapped; the active phase jumps past
                    // it, the other phases keep _start.
                    _next = InterpolationSearch.phase == Phase.ACTIVE ? _end + 1 : _start;
                } else {
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        // START takes _low, and any other non-CURRENT mode takes the midpoint:
                        // _low 2.0 and _value 4.0 give 3.0.
                        _value = InterpolationSearch.mode == Mode.START ? _low : 0.5 * (_low + _value);
                    }
                    boolean _below = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[_start] < _threshold;
                    // A whole run is wrapped and skipped when the phase is active, or when it is
                    // pending and the start point lies below the threshold.
                    if (InterpolationSearch.phase == Phase.ACTIVE || _below) {
                        InterpolationSearch.wrap(sampler, _value, _start, _end);
                        _next = _end + 1;
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), _value, 0.0);
                        // _start moves one sample on here.
                        _next = _start + 1;
                    }
                }

                _start = _next;
                // The walk ends once the next start passes the last index.
                if (_next > _count - 1) {
                    return;
                }
            }
        } else {
            // With zero tolerance the whole sampler goes to InterpolationSearch in one call.
            InterpolationSearch.wrap(this, sampler);
        }
    }
}
