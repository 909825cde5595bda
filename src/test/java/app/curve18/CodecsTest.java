package app.curve18;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.ParticleEffect;
import app.curve.Holder;
import app.curve19.Keys;
import app.curve20.Registration;
import app.geometry.Blocks;
import app4.Callback;
import app6.AbstractBoundedCodec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class CodecsTest {

    @Test
    void anArrayIsItsLengthThenEachElementAndReadsBackTheSame() throws Exception {
        ObjectArrayCodec<String> codec = new ObjectArrayCodec<>(Keys.Name);
        assertEquals(String[].class, codec.getType());
        ByteBuf buf = Unpooled.buffer();
        codec.write(buf, new String[] {"a", "b"});
        // the length in one seven-bit group, then each name as its length and bytes
        assertEquals(2, buf.getByte(0));
        assertEquals(1, buf.getByte(1));
        assertEquals('a', buf.getByte(2));
        assertArrayEquals(new String[] {"a", "b"}, (String[]) codec.read(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void particleOptionsGoAsTheirTypesIdThenTheBodyThatTypeReads() {
        Registration.registerAll();
        @SuppressWarnings("unchecked")
        AbstractBoundedCodec<ParticleEffect> type =
            Holder.Ids.get(new ResourceLocation("range_argument_type"));
        ItemStack stack = new ItemStack(Blocks.STONE);
        ParticleEffect effect = new ParticleEffect(type, stack);
        CacheStore store = new CacheStore();
        DataStream stream = new DataStream();
        store.store(stream, effect);
        assertEquals(Holder.Ids.getId(type), stream.readVarInt());
        assertSame(stack, stream.readPath());

        stream = new DataStream();
        store.store(stream, effect);
        Callback back = store.load(stream);
        assertSame(type, back.getChannel());
        assertSame(stack, ((ParticleEffect) back).getStack());
        assertSame(back, store.normalize(back));
    }
}
