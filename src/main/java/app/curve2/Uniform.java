package app.curve2;

import java.util.function.BiConsumer;

import app.render3.ShaderProgram;

/**
 * A uniform variable of a shader program: its name, its value, and how a value of its type is
 * uploaded. A new or changed value is marked dirty, and the program uploads it the next time it is
 * used.
 */
public class Uniform<T> {

    public final ShaderProgram program;

    public final String name;

    /** Uploads a value: the location it goes to, then the value. */
    public final BiConsumer<Integer, T> setter;

    public T value;

    public boolean dirty = true;

    public Uniform(ShaderProgram program, T value, String name, BiConsumer<Integer, T> setter) {
        this.program = program;
        this.value = value;
        this.name = name;
        this.setter = setter;
    }

    /** Takes the value; it is uploaded on the program's next use. */
    public void set(T value) {
        this.value = value;
        this.dirty = true;
    }
}
