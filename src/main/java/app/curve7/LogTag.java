package app.curve7;

/**
 * The message kinds that a set of stages registers its stages under as its first type parameter
 * (app.audio.resample.SymbolCodec, app4.LogWriter), under the names their callers use.
 */
public enum LogTag {
    TAG_1,
    TAG_2,
    TAG_3,
    TAG_4,
    TAG_5,
    TAG_6,
    TAG_7,
    TAG_8,
    TAG_9,
    TAG_10,
    TAG_11,
    TAG_12,
    TAG_13,
    TAG_14,
    TAG_15,
    TAG_16,
    TAG_17,
    TAG_18,
    TAG_19,
    TAG_20,
    TAG_21,
    statusTag;
}
