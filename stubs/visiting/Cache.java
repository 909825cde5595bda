// Stand-in for the host engine's cache packet.
package visiting;

public class Cache {
}
