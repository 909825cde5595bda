// Stand-in for the host engine's account profile: an id and a name.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {

    private final UUID id;

    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GameProfile)) {
            return false;
        }
        GameProfile other = (GameProfile) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "GameProfile[" + id + ", " + name + "]";
    }
}
