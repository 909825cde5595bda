// Stand-in for the host engine's sound output: a played sound is printed by name.
package app.curve20;

public class SoundPlayer {

    public void play(String name) {
        System.out.println("sound: " + name);
    }
}
