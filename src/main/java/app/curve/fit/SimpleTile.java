package app.curve.fit;

import java.util.Random;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import ai.patrol.Generator;
import app.audio.resample.MoveState;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.BufferSegment;

/**
 * A trade that sells, for one of the currency, a stew that gives an effect for a number of ticks
 * when eaten; 12 times, for a given experience, its price moving by 0.05 with demand.
 */
public class SimpleTile implements Generator {

    /** The stew that carries an effect. */
    public static final Base EFFECT_STEW = new Base("effect_stew");

    private final MoveState effect;
    private final int duration;
    private final int xp;

    public SimpleTile(MoveState effect, int duration, int xp) {
        this.effect = effect;
        this.duration = duration;
        this.xp = xp;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        ItemStack stew = new ItemStack(EFFECT_STEW);
        BufferSegment tag = stew.getOrCreateChildTag("effect");
        tag.putString("id", effect.getName());
        tag.putInt("duration", duration);
        return new TextStyle(new ItemStack(DefaultValues.CURRENCY), stew, 12, xp, 0.05F);
    }
}
