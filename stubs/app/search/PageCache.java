// Stand-in for the host engine's idle behaviour.
package app.search;

public class PageCache {
}
