package app7;

import app.curve.OptionKind;
import app2.BooleanOption;
import config.model.Visibility;
import feature.Option;

/**
 * The table of modules while the client runs limited; with its "Sound" setting on, switching a
 * module on or off clicks.
 */
public class IndexTable extends Option {

    public IndexTable() {
        super(Visibility.PRIMARY_LIMITED, "Index", "The table of modules.");
        this.addOption(new BooleanOption("Sound", "Click when a module is switched on or off.", OptionKind.TOGGLE, false) {});
    }
}
