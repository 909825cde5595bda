// Stand-in for the host engine's living entity as models draw it.
package app.audio.resample;

public class Output {

}
