package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import app.audio.resample.ParticleEffect;
import app.curve.Holder;
import app.curve18.DataStream;
import app.curve20.Registration;
import app3.Callback;
import app5.ArgumentParser;
import app6.AbstractBoundedCodec;

class RangeArgumentTypeTest {

    private static Base stone;

    @SuppressWarnings("unchecked")
    private static AbstractBoundedCodec<ParticleEffect> itemParticle() {
        Registration.registerAll();
        return Holder.Ids.get(new ResourceLocation("range_argument_type"));
    }

    @BeforeAll
    static void registerStone() {
        ResourceLocation name = new ResourceLocation("stone");
        if (!Holder.Bits.containsKey(name)) {
            Holder.Bits.register(name, new Base(null));
        }
        stone = (Base) Holder.Bits.get(name);
    }

    @SuppressWarnings("unchecked")
    private static ParticleEffect parse(String text) throws CommandSyntaxException {
        AbstractBoundedCodec<ParticleEffect> type = itemParticle();
        ArgumentParser<ParticleEffect> parser = type.getBounds();
        return parser.parse(type, new StringReader(text));
    }

    @Test
    void aSpaceAndAnItemNameGiveAnEffectHoldingOneOfTheItem() throws CommandSyntaxException {
        ParticleEffect effect = parse(" stone");
        assertSame(itemParticle(), effect.getType());
        assertSame(stone, effect.getStack().getItem());
        assertEquals(1, effect.getStack().getCount());
        assertNull(effect.getStack().getTag());
    }

    @Test
    void theTagInBracesAfterTheNameGoesOnTheStack() throws CommandSyntaxException {
        Callback tag = parse(" stone{Damage:3}").getStack().getTag();
        assertEquals(3, tag.getInt("Damage"));
    }

    @Test
    void withoutTheSpaceOrWithAnUnknownItemTheTextIsRefused() {
        assertThrows(CommandSyntaxException.class, () -> parse("stone"));
        assertThrows(CommandSyntaxException.class, () -> parse(" pebble"));
        assertThrows(CommandSyntaxException.class, () -> parse(""));
    }

    @Test
    @SuppressWarnings("unchecked")
    void anEffectWrittenToAStreamIsReadBackWithItsStack() throws CommandSyntaxException {
        ParticleEffect written = parse(" stone");
        DataStream stream = new DataStream();
        written.accept(stream);
        AbstractBoundedCodec<ParticleEffect> type = itemParticle();
        ParticleEffect read = ((ArgumentParser<ParticleEffect>) type.getBounds()).resolve(type, stream);
        assertSame(written.getStack(), read.getStack());
        assertSame(type, read.getType());
    }
}
