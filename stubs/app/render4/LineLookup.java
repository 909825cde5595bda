// Stand-in for the host engine's lookup.
package app.render4;

public interface LineLookup {
}
