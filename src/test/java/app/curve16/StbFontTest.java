package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

import font.StbGlyph;

class StbFontTest {

    /**
     * A TrueType font of three glyphs, 1000 units from descent -200 to ascent 800: .notdef and the
     * space are empty; 'A' is a triangle 480 wide and 700 high, advancing 600.
     */
    private static byte[] font() {
        Map<String, byte[]> tables = new LinkedHashMap<>();
        Bytes cmap = new Bytes().u16(0).u16(1).u16(3).u16(1).u32(12);
        // format 4, three segments: space -> 1, 'A' -> 2, and the closing 0xFFFF
        cmap.u16(4).u16(16 + 4 * 2 * 3).u16(0).u16(6).u16(4).u16(1).u16(2)
            .u16(32).u16(65).u16(0xFFFF).u16(0)
            .u16(32).u16(65).u16(0xFFFF)
            .u16(1 - 32).u16(2 - 65).u16(1)
            .u16(0).u16(0).u16(0);
        tables.put("cmap", cmap.get());
        Bytes glyph = new Bytes().u16(1).u16(0).u16(0).u16(480).u16(700).u16(2).u16(0)
            .u8(1).u8(1).u8(1)
            .u16(0).u16(240).u16(240)
            .u16(0).u16(700).u16(-700);
        byte[] glyf = glyph.get();
        tables.put("glyf", glyf);
        tables.put("head", new Bytes().u32(0x00010000).u32(0).u32(0).u32(0x5F0F3CF5).u16(0).u16(1000)
            .u32(0).u32(0).u32(0).u32(0).u16(0).u16(0).u16(480).u16(700).u16(0).u16(8).u16(2).u16(1).u16(0).get());
        tables.put("hhea", new Bytes().u32(0x00010000).u16(800).u16(-200).u16(0).u16(600).u16(0).u16(0).u16(500)
            .u16(1).u16(0).u16(0).u16(0).u16(0).u16(0).u16(0).u16(0).u16(3).get());
        tables.put("hmtx", new Bytes().u16(500).u16(0).u16(250).u16(0).u16(600).u16(0).get());
        tables.put("loca", new Bytes().u32(0).u32(0).u32(0).u32(glyf.length).get());
        tables.put("maxp", new Bytes().u32(0x00005000).u16(3).get());

        Bytes file = new Bytes().u32(0x00010000).u16(tables.size()).u16(64).u16(2).u16(tables.size() * 16 - 64);
        int offset = 12 + 16 * tables.size();
        for (Map.Entry<String, byte[]> table : tables.entrySet()) {
            file.tag(table.getKey()).u32(0).u32(offset).u32(table.getValue().length);
            offset += (table.getValue().length + 3) & ~3;
        }
        for (byte[] table : tables.values()) {
            file.raw(table);
            while (file.size() % 4 != 0) {
                file.u8(0);
            }
        }
        return file.get();
    }

    /** Big-endian bytes. */
    private static final class Bytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bytes u8(int v) {
            out.write(v);
            return this;
        }

        Bytes u16(int v) {
            return u8(v >> 8 & 0xFF).u8(v & 0xFF);
        }

        Bytes u32(int v) {
            return u16(v >> 16 & 0xFFFF).u16(v & 0xFFFF);
        }

        Bytes tag(String tag) {
            for (char c : tag.toCharArray()) {
                u8(c);
            }
            return this;
        }

        Bytes raw(byte[] bytes) {
            out.writeBytes(bytes);
            return this;
        }

        int size() {
            return out.size();
        }

        byte[] get() {
            return out.toByteArray();
        }
    }

    /** Loads the font as a font would: into native memory that the source then owns. */
    private static StbFont open(float height, float size, String excluded) {
        byte[] bytes = font();
        ByteBuffer data = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
        STBTTFontinfo info = STBTTFontinfo.malloc();
        assertTrue(STBTruetype.stbtt_InitFont(info, data));
        return new StbFont(data, info, height, size, 0.0F, 0.0F, excluded);
    }

    @Test
    void aDrawnGlyphComesWithItsBoxAndAdvanceScaledToTheHeightAndSize() {
        StbFont font = open(8.0F, 2.0F, "");
        try {
            // 16 px span the 1000 units: 0.016 px a unit, so 'A' is 7.68 px wide and 11.2 high, rounded out
            StbGlyph glyph = (StbGlyph) font.lookup('A');
            assertNotNull(glyph);
            assertEquals(2, glyph.getIndex());
            assertEquals(2.0F, glyph.getWeight());
            assertEquals(8, glyph.getCount());
            assertEquals(12, glyph.getStep());
            assertEquals(4.8F, glyph.getBaseValue(), 1e-4F);
            assertEquals(0.0F, glyph.getMinimumValue(), 1e-4F);
            // the top of 'A' (700 units, 12 px up after rounding out) lies 0.8 below the ascent
            assertEquals((12.8F - 12) / 2, glyph.thirdValue(), 1e-4F);
            assertFalse(glyph.isFlat());
            glyph.drawRange(0, 0);
        } finally {
            font.close();
        }
    }

    @Test
    void emptyMissingAndExcludedCodePointsGiveNoGlyphAndTheIdsLeaveOutTheExcluded() {
        StbFont font = open(8.0F, 1.0F, "A");
        try {
            assertNull(font.createGlyph(' '));
            assertNull(font.createGlyph('Z'));
            assertNull(font.createGlyph('A'));
            assertEquals(65534, font.ids().size());
            assertFalse(font.ids().contains('A'));
            assertTrue(font.ids().contains('Z'));
            assertFalse(font.ids().contains(65535));
        } finally {
            font.close();
        }
    }
}
