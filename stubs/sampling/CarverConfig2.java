// Stand-in for the host engine's carver configuration type: what every carver's configuration is, as the carver base takes it.
package sampling;

public interface CarverConfig2 {
}
