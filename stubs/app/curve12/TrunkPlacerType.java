// Stand-in for the host engine's registered trunk placer type.
package app.curve12;

public class TrunkPlacerType<T> {
}
