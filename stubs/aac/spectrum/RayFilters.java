// Stand-in for the host engine's entity predicates used by ray and box searches.
package aac.spectrum;

public class RayFilters {
}
