package app.audio.resample;

/**
 * What a scaled count loot function (app6.DelayEffect) may be made with beside its curve and its
 * cap; its builder (app.render3.CurveSampler2) gives none.
 */
public class Context {
}
