// Stand-in for the game version interface of the host's bridge library: the name of a version.
package com.mojang.bridge.game;

public interface GameVersion {

    String getName();
}
