// Stand-in for the host engine's resource manager: the resources of the loaded packs by location.
package ai.patrol;

public class Request {
}
