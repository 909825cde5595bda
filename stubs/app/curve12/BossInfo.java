// Stand-in for the host engine's boss bar: its id, name, fill, colour, overlay and three flags.
package app.curve12;

import java.util.UUID;

import app.pathing.BossBarColor;
import app.text.ITextComponent;
import app2.BossBarStyle;

public class BossInfo {

    private final UUID uuid;
    private ITextComponent name;
    private float percent = 1.0F;
    private BossBarColor color;
    private BossBarStyle overlay;
    private boolean darkenSky;
    private boolean playEndBossMusic;
    private boolean createFog;

    public BossInfo(UUID uuid, ITextComponent name, BossBarColor color, BossBarStyle overlay) {
        this.uuid = uuid;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ITextComponent getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public BossBarColor getColor() {
        return color;
    }

    public BossBarStyle getOverlay() {
        return overlay;
    }

    public boolean isDarkenSky() {
        return darkenSky;
    }

    public boolean isPlayEndBossMusic() {
        return playEndBossMusic;
    }

    public boolean isCreateFog() {
        return createFog;
    }
}
