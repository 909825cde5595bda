package app.audio.resample2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.curve11.Executable;

/**
 * The executables registered by name; a name registered again takes the later executable.
 */
public class Scope {

    private final Map<String, Executable> executables = new LinkedHashMap<>();

    public void register(String name, Executable executable) {
        executables.put(name, executable);
    }

    /** The executable registered under the name, or null. */
    public Executable get(String name) {
        return executables.get(name);
    }
}
