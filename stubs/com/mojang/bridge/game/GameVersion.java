// Stand-in for the game version interface of the host's bridge library: the id and name of a version.
package com.mojang.bridge.game;

public interface GameVersion {

    String getId();

    String getName();
}
