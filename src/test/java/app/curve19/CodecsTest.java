package app.curve19;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import aac.spectrum.ResourceLocation;
import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.ai.goal.ValueCombiner;
import app.curve11.Effect;
import app.curve2.FunctionNode;
import app.curve.NbtCodec;
import app.curve16.FlatItem;
import app.curve20.WeightedEntry;
import app.render3.CompoundTag;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

class CodecsTest {

    /** Two named values, as a codec for enums that name themselves is made for. */
    enum Side implements SerializableName {
        LEFT, RIGHT;

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }

        static Side byName(String name) {
            return name.equals("left") ? LEFT : name.equals("right") ? RIGHT : null;
        }
    }

    /** A compound tag of one string entry, as it comes over the wire. */
    private static CompoundTag tag() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(10);
        out.writeInt(1);
        out.writeByte(1);
        out.writeUTF("name");
        out.writeUTF("spire");
        return new NbtCodec().decodeTag(Unpooled.wrappedBuffer(bytes.toByteArray()));
    }

    @Test
    void anItemIsWrittenWithItsFlagItsLengthInSevenBitGroupsItsCountAndItsTag() throws Exception {
        FlatVarIntItem codec = new FlatVarIntItem();
        FlatItem item = new FlatItem(300, (byte) 3, (short) 0, tag());
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, item);
        assertArrayEquals(new byte[] {1, (byte) 0xAC, 0x02, 3}, ByteBufUtil.getBytes(buf, 0, 4));

        FlatItem back = (FlatItem) codec.decode(buf);
        assertEquals(300, back.getLength());
        assertEquals(3, back.getFlag());
        assertEquals(item.getValue(), back.getValue());
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void noItemIsOneFalseByteAndAnItemWithoutTagEndsInAZeroByte() throws Exception {
        FlatVarIntItem codec = new FlatVarIntItem();
        ByteBuf none = Unpooled.buffer();
        codec.encode(none, null);
        assertArrayEquals(new byte[] {0}, ByteBufUtil.getBytes(none));
        assertNull(codec.decode(none));

        ByteBuf bare = Unpooled.buffer();
        codec.encode(bare, new FlatItem(5, (byte) 1, (short) 0, null));
        assertArrayEquals(new byte[] {1, 5, 1, 0}, ByteBufUtil.getBytes(bare));
        assertNull(((FlatItem) codec.decode(bare)).getValue());
        assertThrows(ClassCastException.class, () -> codec.encode(Unpooled.buffer(), "item"));
    }

    @Test
    void anEnumIsWrittenByIndexAndReadBackByIndexOrName() {
        Codec<Side> codec = SerializableName.createEnumCodec(Side::values, Side::byName);
        assertEquals(1, codec.encode(Side.RIGHT));
        assertSame(Side.RIGHT, codec.decode(codec.encode(Side.RIGHT)));
        assertSame(Side.LEFT, codec.decode("left"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> codec.decode(2));

        List<Object> keys = SerializableName.createKeyable(Side.values()).keys(DynamicOps.PLAIN)
            .collect(Collectors.toList());
        assertEquals(List.of("left", "right"), keys);
    }

    @Test
    void aWeightedListKeepsItsEntriesThroughItsCodecAndPicksAmongThem() {
        Map<String, Integer> weights = new LinkedHashMap<>();
        weights.put("a", 1);
        weights.put("b", 2);
        WeightedList list = new WeightedList(weights);

        Object data = WeightedList.CODEC.encode(list);
        assertEquals(2, ((List<?>) data).size());
        WeightedList back = WeightedList.CODEC.decode(data);
        Random random = new Random(1);
        Map<Object, Integer> picked = new LinkedHashMap<>();
        for (int i = 0; i < 100; i++) {
            WeightedEntry entry = back.pickRandom(random);
            picked.put(entry.getKey(), entry.getWeight());
        }
        assertEquals(Map.of(new ResourceLocation("a"), 1, new ResourceLocation("b"), 2), picked);
    }

    @Test
    void anEmptyWeightedListHasNothingToPick() {
        WeightedList empty = new WeightedList(Map.of());
        assertThrows(IllegalArgumentException.class, () -> empty.pickRandom(new Random(1)));
    }

    @Test
    void aLootEntryWritesOnlyWhatDiffersFromTheDefaultsThatItReadsBack() {
        ItemTypeAdapter<FunctionNode> adapter = new ItemTypeAdapter<>() {
            @Override
            public FunctionNode createItem(JsonObject src, JsonDeserializationContext ctx, int weight, int quality,
                    Effect[] modifiers, ValueCombiner[] functions) {
                return new FunctionNode(weight, quality, modifiers, functions) {
                    @Override
                    public void produce(Consumer<ItemStack> out, GraphCache context) {
                    }
                };
            }
        };
        JsonObject plain = new JsonObject();
        adapter.serialize(plain, adapter.deserialize(new JsonObject(), null, new Effect[0]), null);
        assertEquals("{}", plain.toString());

        JsonObject weighted = new JsonObject();
        weighted.addProperty("weight", 5);
        weighted.addProperty("quality", 2);
        FunctionNode read = adapter.parseItem(weighted, null, new Effect[0]);
        assertEquals(5, read.inputCount);
        assertEquals(2, read.outputCount);
        JsonObject written = new JsonObject();
        adapter.serialize(written, read, null);
        assertEquals(weighted, written);
    }
}
