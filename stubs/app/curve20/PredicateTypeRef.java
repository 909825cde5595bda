// Stand-in for the host engine's position rule test type: the registry entry that gives one kind of rule test its codec.
package app.curve20;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface PredicateTypeRef<P extends PredicateType> {

    /** The codec of the rule tests of this type. */
    Codec<P> codecOf();
}
