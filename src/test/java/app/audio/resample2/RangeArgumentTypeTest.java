package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import aac.spectrum.ResourceLocation;
import app.audio.resample.ParticleEffect;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve18.DataStream;
import app.curve20.Registration;
import app3.Callback;
import app5.ArgumentParser;
import app6.AbstractBoundedCodec;

class RangeArgumentTypeTest {

    private static Object mover;

    @SuppressWarnings("unchecked")
    private static AbstractBoundedCodec<ParticleEffect> itemParticle() {
        Registration.registerAll();
        return Holder.Ids.get(new ResourceLocation("range_argument_type"));
    }

    @BeforeAll
    static void registered() {
        Registration.registerAll();
        mover = Holder.Bits.get(new ResourceLocation("entity_mover"));
    }

    @SuppressWarnings("unchecked")
    private static ParticleEffect parse(String text) throws CommandSyntaxException {
        AbstractBoundedCodec<ParticleEffect> type = itemParticle();
        ArgumentParser<ParticleEffect> parser = type.getBounds();
        return parser.parse(type, new StringReader(text));
    }

    @Test
    void aSpaceAndAnItemNameGiveAnEffectHoldingOneOfTheItem() throws CommandSyntaxException {
        ParticleEffect effect = parse(" entity_mover");
        assertSame(itemParticle(), effect.getType());
        assertSame(mover, effect.getStack().getItem());
        assertEquals(1, effect.getStack().getCount());
        assertNull(effect.getStack().getTag());
    }

    @Test
    void theHostsOwnItemsAreFoundByName() throws CommandSyntaxException {
        assertSame(DefaultValues.STONE, parse(" stone").getStack().getItem());
    }

    @Test
    void theTagInBracesAfterTheNameGoesOnTheStack() throws CommandSyntaxException {
        Callback tag = parse(" entity_mover{Damage:3}").getStack().getTag();
        assertEquals(3, tag.getInt("Damage"));
    }

    @Test
    void withoutTheSpaceOrWithAnUnknownItemTheTextIsRefused() {
        assertThrows(CommandSyntaxException.class, () -> parse("entity_mover"));
        assertThrows(CommandSyntaxException.class, () -> parse(" shingle"));
        assertThrows(CommandSyntaxException.class, () -> parse(""));
    }

    @Test
    @SuppressWarnings("unchecked")
    void anEffectWrittenToAStreamIsReadBackWithItsStack() throws CommandSyntaxException {
        ParticleEffect written = parse(" entity_mover");
        DataStream stream = new DataStream();
        written.accept(stream);
        AbstractBoundedCodec<ParticleEffect> type = itemParticle();
        ParticleEffect read = ((ArgumentParser<ParticleEffect>) type.getBounds()).resolve(type, stream);
        assertSame(written.getStack(), read.getStack());
        assertSame(type, read.getType());
    }
}
