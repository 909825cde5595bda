// Stand-in for the host engine's detected game version: the version the running build says it is.
package app6;

import com.mojang.bridge.game.GameVersion;

public class VersionProvider implements GameVersion {

    private final String name;

    public VersionProvider(String name) {
        this.name = name;
    }

    /** The version that the package of the running build carries (null when run from loose classes). */
    public static GameVersion current() {
        Package pkg = VersionProvider.class.getPackage();
        return new VersionProvider(pkg == null ? null : pkg.getImplementationVersion());
    }

    @Override
    public String getName() {
        return name;
    }
}
