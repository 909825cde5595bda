// Stand-in for the host engine's settings that a loot condition is built with; the two-flag condition takes them and reads none.
package app.audio.resample2;

public class FilterSettings {
}
