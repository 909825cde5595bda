// Stand-in for the host engine's page loader service.
package app.ai.goal;

public class PageLoader {
}
