// Stand-in for the host engine's compiled GL shader: the id GL gave it, which a program attaches.
package app.audio.resample2;

public class Shader {

    public final int id;

    public Shader(int id) {
        this.id = id;
    }
}
