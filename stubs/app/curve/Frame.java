// Stand-in for the host engine's entity as models animate it.
package app.curve;

public class Frame {

}
