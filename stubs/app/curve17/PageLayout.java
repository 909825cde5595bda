// Stand-in for the host engine's block ray trace result: the block hit, its side and the hit point.
package app.curve17;

public class PageLayout extends app.curve10.BaseLayout {
}
