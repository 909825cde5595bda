package app.math;

import app.audio.resample2.Scope;
import app.curve11.Executable;
import app8.Job;

/**
 * The job of an executable registered under a name in a scope; it goes under that name.
 */
public class Segment implements Job {

    private final Scope scope;

    private final String name;

    private final Executable executable;

    public Segment(Scope scope, String name, Executable executable) {
        this.scope = scope;
        this.name = name;
        this.executable = executable;
    }

    @Override
    public String getName() {
        return name;
    }
}
