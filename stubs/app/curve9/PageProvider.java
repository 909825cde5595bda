// Stand-in for the host engine's page provider.
package app.curve9;

public class PageProvider {
}
