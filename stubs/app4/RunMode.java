// Stand-in for the host engine's policy of how many of its behaviours a gate behaviour runs.
package app4;

public enum RunMode {
    RUN_ONE
}
