/*
 * Draws debug boxes for cached track segments and walks a sample table to emit curve pieces.
 * cacheSegments fills three per-biome maps, renderSegments reads the current biome's entries from
 * them each frame, and clearCaches empties all three. Segments in the plain cache are drawn with
 * one fixed set of arguments. Pending segments are drawn with one of two sets, chosen by a stored
 * per-name flag. drawCurve reads shared static state from InterpolationSearch (tolerance, phase,
 * mode) to decide how samples are grouped and which wrap overload receives each group or sample.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.audio.resample.Key3;
import app.audio.resample.BiomeSource;

import app.pathing.BlockPos;

import app.search.BlockSetter;

import app.curve.fit.Context;

import app.curve8.Camera;

import app.curve10.Registry;
import app.curve10.Renderer;

import app.ai.goal.GameSettings;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class TrackRenderer implements Renderer {
    /**
     * Committed segments per biome, keyed by each segment's toString; drawn with a single argument
     * set.
     */
    private final Map<BiomeSource, Map<String, BlockSetter>> segmentCache;
    private final Map<BiomeSource, Map<String, BlockSetter>> pendingSegments;
    /**
     * Selection flag per pending segment name, kept alongside pendingSegments under the same biome
     * and name keys.
     */
    private final Map<BiomeSource, Map<String, Boolean>> segmentSelected;
    private final Context model;

    public TrackRenderer(Context model) {
        // Identity maps compare biome keys by reference, so two distinct but equal BiomeSource
        // objects get separate entries.
        this.segmentCache = Maps.newIdentityHashMap();
        this.pendingSegments = Maps.newIdentityHashMap();
        this.segmentSelected = Maps.newIdentityHashMap();
        this.model = model;
    }

    @Override
    public void renderSegments(SplinePath path,
                               Registry registry,
                               double camX,
                               double camY,
                               double camZ) {
        Camera camera = (this.model.camera.getCamera());
        BiomeSource biome = this.model.biomes.currentBiome();
        // The origin takes the camera's x and z with y fixed at 0, and the 500-unit range checks
        // below are measured from it.
        BlockPos origin =
            new BlockPos(camera.getPosition().x, 0.0, camera.getPosition().z);
        Brush2 brush = registry.find(Key3.brushKey());

        Iterator<BlockSetter> it;
        // If nothing is cached for the current biome, the iterator stays null and the
        // committed-segment loop is skipped.
        if (!this.segmentCache.containsKey(biome)) { it = null; }
        else { it = this.segmentCache.get(biome).values().iterator(); }

        while (it != null && it.hasNext()) {
            BlockSetter segEntry = it.next();
            // Only segments within 500 of the origin are drawn. Subtracting the camera position
            // makes the coordinates camera-relative. Each constant difference on the end
            // coordinates is 1, so a segment whose start equals its end still gets a box one unit
            // wide.
            if (origin.isWithin(segEntry.getDistance(), 500.0d))
                GameSettings.drawBox(path, brush,
                    segEntry.x - camX,                segEntry.y - camY,                segEntry.z - camZ,
                    segEntry.endX + (0xAD7F -  0xAD7E) - camX, segEntry.endY + (0x3328 - 0x3327) - camY, segEntry.endZ +  (0x523E -0x523D) - camZ,
                    1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        }

        if (this.pendingSegments.containsKey(biome)) {
            Iterator<Map.Entry<String, BlockSetter>> pit =
                    this.pendingSegments.get(biome).entrySet().iterator();

            while (pit.hasNext()) {
                Map.Entry<String, BlockSetter> entry = pit.next();
                String name = entry.getKey();
                BlockSetter bs = entry.getValue();
                // The map for this biome exists because cacheSegments always creates it together
                // with the pending map; the lookup uses the same name key.
                Boolean selected = (Boolean) ((Map)this.segmentSelected.get(biome)).get(
                        name);
                if (origin.isWithin(bs.getDistance(), 500.0d)) {
                    // The stored flag chooses between the two float argument sets passed to
                    // drawBox.
                    if (selected.booleanValue()) {
                        GameSettings.drawBox(path, brush,
                            bs.x - camX,                bs.y - camY,                bs.z - camZ,
                            bs.endX + (0x6FA0 - 0x6F9F) - camX, bs.endY + (0xB689 - 0xB688) - camY, bs.endZ + (0x83BE -0x83BD) - camZ,
                            0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
                    } else {
                        GameSettings.drawBox(path, brush,
                            bs.x - camX,                bs.y - camY,                bs.z - camZ,
                            bs.endX + (0x4EF7 - 0x4EF6) - camX, bs.endY + (0x8187 - 0x8186) - camY, bs.endZ + (0x0DB1 - 0x0DB0) - camZ,
                            0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f);
                    }
                }
            }
        }
    }

    public void cacheSegments(BlockSetter bs,
                              List<BlockSetter> segbses,
                              List<Boolean> sels,
                              BiomeSource biome) {
        // Per-biome maps are created lazily on first use.
        if (!this.segmentCache.containsKey(biome))
            this.segmentCache.put(biome, Maps.newHashMap());
        // The pending and selection maps are created together, so any biome present in
        // pendingSegments also has a selection map for renderSegments to read.
        if (!this.pendingSegments.containsKey(biome)) {
            this.pendingSegments.put(biome, Maps.newHashMap());
            this.segmentSelected.put(biome, Maps.newHashMap());
        }

        // Entries are keyed by toString, so a later segment with the same string replaces the
        // earlier one.
        this.segmentCache.get(biome).put(bs.toString(), bs);
        // The start index evaluates to 0. sels is read at the same index as segbses, so it must
        // hold at least as many elements.
        for (int i = 0x05B2 & ~0x05B2; i < segbses.size(); i++) {
            BlockSetter segBlockSetter = segbses.get(i);
            Boolean selected = sels.get(i);
            this.pendingSegments
                .get(biome).put(segBlockSetter.toString(), segBlockSetter);

            this.segmentSelected
                .get(biome)
                .put(segBlockSetter.toString(), selected);
        }
    }

    @Override
    public void clearCaches() {
        // After this call renderSegments draws nothing until cacheSegments runs again.
        this.segmentCache.clear();
        this.pendingSegments.clear();
        this.segmentSelected.clear();
    }

    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
        // a zero tolerance is handled entirely by the search helper
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        // count bounds every table index; the loop runs while start stays at or below count - 1.
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double previous = 0.0;
            int end;
            double value;
            // Outside ACTIVE, previous sits just below first. For example, with first 10 and
            // tolerance 2, previous is 9.998. end then grows while the next sample is still
            // smaller than first.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = first - InterpolationSearch.tolerance * 0.001;
                // advance while the following sample still lies before the first one
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed number of samples per group
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            int next;
            // In ACTIVE, next = end + 1 moves past the last index and ends the loop. With an empty
            // table the body runs once, next stays 0, and the loop exits.
            if (end >= count) {
                // group runs past the table: nothing is drawn
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // With CURRENT, value is kept. With START, value becomes previous. Any other mode
                // uses the midpoint, so previous 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                // A pending phase whose start sample lies below first sends the whole group to the
                // range overload, as ACTIVE does.
                boolean split = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Group calls resume after end, while single-sample calls step one index, so each
                // start index is reached in turn.
                next = (InterpolationSearch.phase == Phase.ACTIVE || split) ? end + 1 : start + 1;
            }
            start = next;
        } while (start <= count - 1);
    }
}
