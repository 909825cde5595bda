package app.curve10;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import app.curve.Holder;
import app.curve12.AudioSource;
import app.curve14.Record;
import app.curve16.BlockGrid;
import app.curve6.Keys;
import app.geometry.ArrayUtil;
import app.sampling.Snapshot;
import app3.Side;
import app7.GlyphLayout;
import install.Installer;
import loading.Loader;

class SmallOnesTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void anEntryKindHandsOnItsHolderNameKeyAndFactory() {
        Function<String, Object> factory = s -> s;
        EntryType type = GlyphLayout.create((Holder) Holder.BIOMES, "glyph", "entry.glyph", (Function) factory);
        Snapshot snapshot = (Snapshot) type.toSnapshot();
        assertSame(Holder.BIOMES, snapshot.getHolder());
        assertEquals("glyph", snapshot.getName());
        assertEquals("entry.glyph", snapshot.getTranslationKey());
        assertSame(factory, snapshot.getFactory());
    }

    @Test
    void recordsSortLeftSelectedKeyedFirstThenVisibleOnesRightFirst() {
        Record hidden = new Record("a", Side.UPPER, 0);
        hidden.hidden = true;
        Record visible = new Record("b", Side.UPPER, 5);
        Record keyed = new Record("key", Side.UPPER, 9);
        Record selected = new Record("c", Side.UPPER, 9);
        selected.selected = true;
        Record left = new Record("d", Side.LEFT, 9);
        Record right = new Record("e", Side.RIGHT, 1);
        List<Record> records = new ArrayList<>(Arrays.asList(right, hidden, visible, keyed, selected, left));
        records.sort(new RecordOrderComparator("key"));
        assertEquals(Arrays.asList(left, selected, keyed, right, visible, hidden), records);
        assertThrows(NullPointerException.class,
            () -> new RecordOrderComparator("key").compare(new Record(null, Side.UPPER, 0), visible));
    }

    @Test
    void aColumnMadeByPositionWrapsAndOnlyAWholeOneWithDataSplits() {
        LineLayout byPosition = new LineLayout(3, 4);
        assertTrue(byPosition.isWrapping());
        assertFalse(byPosition.canSplit());
        LineLayout whole = new LineLayout(3, 4, true, 0, new BlockGrid[16], new int[256], new ArrayList<>());
        assertFalse(whole.isWrapping());
        assertTrue(whole.canSplit());
        assertFalse(new LineLayout(3, 4, false, 0, new BlockGrid[16], new int[256], new ArrayList<>()).canSplit());
    }

    @Test
    void theCopyTaskTransformsEachBlockOfPairsOfItsRows() {
        AudioSource source = new AudioSource();
        source.getBlockSize = 2;
        source.getBlockCount = 1;
        source.getBuffer = new ArrayUtil.Transform();
        float[] samples = new float[12];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i + 1;
        }
        float[] expected = samples.clone();
        float[] row = Arrays.copyOfRange(samples, 4, 8);
        new ArrayUtil.Transform().push(row);
        System.arraycopy(row, 0, expected, 4, 4);
        new BlockCopyTask(source, 1, 2, 4, 2, samples).run();
        assertArrayEquals(expected, samples, 1e-5F);
    }

    @Test
    void theProtocolRegistersItsLoadingAndInstallingStagesThenItsThreeItemHandlers() {
        SplineFitter protocol = new SplineFitter();
        protocol.init();
        assertEquals(List.of(Loader.class, Installer.class, Keys.ACTION, Keys.PROCESS, Keys.LOOP),
            protocol.getRegistrations().stream().map(r -> r.kind).toList());
    }
}
