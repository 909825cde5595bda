// Stand-in for the host engine's feature configuration: the settings a world-generation feature is placed with.
package app4;

public interface ConfigHolder {

    /** The configuration of features that take no settings. */
    ConfigHolder EMPTY = new Named("empty");

    /** The configuration of the default water spring. */
    ConfigHolder SPRING_CONFIG = new Named("spring");

    /** The configuration of the first default ore vein. */
    ConfigHolder ORE_A = new Named("ore_a");

    /** A configuration known by its name alone. */
    final class Named implements ConfigHolder {

        private final String name;

        public Named(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
