package app.curve2;

import app.render.Entity;

/**
 * Helpers over the entities that a list holds (app4.ItemComparator orders them by their size key).
 */
public final class Option {

    private Option() {
    }

    public static final class Util {

        private Util() {
        }

        public static final class Sized {

            private Sized() {
            }

            /** The entity's size key: the larger of its width and height. */
            public static double key(Entity entity) {
                return Math.max(entity.getBbWidth(), entity.getBbHeight());
            }
        }
    }
}
