// Stand-in for the host engine's server level data, as the visitor spawner keeps its state in it: its countdown and chance (under the spawn names) and the id of the last visitor.
package app.curve11;

import java.util.UUID;

public class LevelSettings {

    private int spawnX;

    private int spawnY;

    private UUID ownerId;

    public int getSpawnX() {
        return spawnX;
    }

    public void setSpawnX(int spawnX) {
        this.spawnX = spawnX;
    }

    public int getSpawnY() {
        return spawnY;
    }

    public void setSpawnY(int spawnY) {
        this.spawnY = spawnY;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }
}
