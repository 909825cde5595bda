/*
 * Defines lookups from a MutableBlockPos of Holders to an optional AbstractMutableRegistry of the
 * same element type, plus a Layer source; create builds one by registering a new Session.
 */
package app.geom;

import java.util.Optional;

import app.audio.resample.Layer;

import app.curve.Holder;

import sampling.Session;

import app.curve19.MutableBlockPos;

import app.render4.AbstractMutableRegistry;

public interface Finder {

    <E> java.util.Optional<AbstractMutableRegistry<E>> find(
        MutableBlockPos<Holder<E>> input);

    public Holder<Layer> provideSource();

    public static Holder<Layer> create() {
        // The first test is true since 14 is nonzero, so the loop exits before any inner loop
        // runs.
        while (true) {
            if (!(14 == 0)) {
                break;
            } else while (true) {
                if (!(2 != 0)) {
                    continue;
                } else while (true) {
                    if (!(2 == 0)) {
                        continue;
                    } else {
                        break;
                    }
                }
                break;
            }
            break;
        }

        return Layer.register(new Session());
    }

}
