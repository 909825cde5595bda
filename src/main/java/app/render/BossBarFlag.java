package app.render;

/**
 * What a boss bar does to the screen of those who see it, besides showing the bar.
 */
public enum BossBarFlag {
    DARKEN_SKY,
    PLAY_BOSS_MUSIC,
    CREATE_FOG
}
