package patrol;

import app4.ConfigHolder;
import segments.TargetKind;

/** The configuration of a structure of scattered pieces: the kind of place it is for. */
public class Target implements ConfigHolder {

    public final TargetKind kind;

    public Target(TargetKind kind) {
        this.kind = kind;
    }

    public TargetKind getKind() {
        return kind;
    }
}
