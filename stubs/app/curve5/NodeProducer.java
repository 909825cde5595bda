// Stand-in for the host engine's simple loot entry builder: a builder that makes its entry through the entry's factory.
package app.curve5;

import app.audio.resample2.NodeDefinition;
import app6.Producer;

/** The builder of an entry that its factory makes. */
public class NodeProducer extends Producer<NodeProducer> {

    public NodeProducer(NodeDefinition definition) {
    }
}
