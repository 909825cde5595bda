// Stand-in for the host engine's converter of owner names, as older saves wrote them, into player UUIDs.
package app.curve5;

import java.util.UUID;

import app.curve17.Player;
import app.curve20.World;

public final class UuidAdapter {

    private UuidAdapter() {
    }

    /**
     * The UUID a saved owner string stands for: the string itself when it is a UUID, otherwise
     * the UUID of the player of that name in the world; null when the string is empty or no such
     * player is there.
     */
    public static UUID fromString(World world, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(name);
        } catch (IllegalArgumentException notUuid) {
            // an old save: the owner is named, not given by UUID
        }
        if (world != null) {
            for (Player player : world.getPlayers()) {
                if (name.equals(player.getName())) {
                    return player.getUUID();
                }
            }
        }
        return null;
    }
}
