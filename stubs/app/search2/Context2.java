// Stand-in for the host engine's server-side level: its blocks, entities, chunk source and rules.
package app.search2;

public class Context2 {
}
