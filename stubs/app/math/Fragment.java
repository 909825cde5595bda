// Stand-in for the host engine's experience orb: an entity dropped in the world that carries experience.
package app.math;

public class Fragment {

}
