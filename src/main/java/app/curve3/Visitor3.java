package app.curve3;

import app.curve6.PacketData;
import app.search2.OutlineTree;

/**
 * Takes packets, each as its own type: a packet's accept hands itself to the overload of its
 * class.
 */
public interface Visitor3 {

    void visit(PacketData packet);

    void visit(OutlineTree tree);
}
