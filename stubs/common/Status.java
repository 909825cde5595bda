// Stand-in for the host engine's part of a two-block bed: the one a pet may sit on, and the one it may not.
package common;

public enum Status {
    INCLUDED,
    EXCLUDED
}
