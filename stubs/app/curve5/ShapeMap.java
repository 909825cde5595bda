// Stand-in for the host engine's block state definition builder: collects the properties of a block's states.
package app.curve5;

public class ShapeMap<O, S> {

}
