// Stand-in for the host engine's detected game version: the version the running build says it is.
package app6;

import com.mojang.bridge.game.GameVersion;

public class VersionProvider implements GameVersion {

    private final String id;

    private final String name;

    public VersionProvider(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The version that the package of the running build carries (null when run from loose classes). */
    public static GameVersion current() {
        Package pkg = VersionProvider.class.getPackage();
        String version = pkg == null ? null : pkg.getImplementationVersion();
        return new VersionProvider(version, version);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
