// Stand-in for the host engine's server level that world generation hands to features.
package app.curve7;

public class World2 {
}
