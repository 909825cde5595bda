// Stand-in for the host engine's registry codecs: the position rule test types, kept under names and written by name.
package app.curve20;

import com.mojang.serialization.Codec;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;

public final class CodecUtil {

    /** Position rule test types by name. */
    public static final Holder<PredicateTypeRef<?>> ruleTestTypes = new Holder<>("pos_rule_test");

    /** A rule test type as its registered name. */
    public static final Codec<PredicateTypeRef<?>> typeDispatch = Codec.STRING.xmap(
        name -> ruleTestTypes.get(new ResourceLocation(name)), type -> String.valueOf(ruleTestTypes.getKey(type)));

    private CodecUtil() {
    }
}
