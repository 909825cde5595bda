// Stand-in for the host engine's sound handler: a played sound is printed by name and pitch.
package app.curve3;

import app.curve11.MovingEntity;

public class EventQueue {

    public void playSound(MovingEntity sound) {
        System.out.println("sound: " + sound.getEvent().getName() + " at pitch " + sound.getPitch());
    }

    public void play(MovingEntity sound) {
        playSound(sound);
    }
}
