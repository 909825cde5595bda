// Stand-in for the host engine's ray trace result: what a ray hit and where.
package app.curve10;

public class BaseLayout {
}
