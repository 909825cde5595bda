package app.spectrum;

import app.curve8.ConfigStore;
import app6.Visitable;

/** The side that a text packet ({@link ConfigStore}) is handed to once read. */
public interface VisitableNode extends Visitable {

    void visit(ConfigStore packet);
}
