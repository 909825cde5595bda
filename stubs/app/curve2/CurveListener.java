// Stand-in for the host engine's mount that jumps on its rider's word: the rider sets the power of the jump.
package app.curve2;

public interface CurveListener {

    /** The rider lets go of the jump key after holding it; the power grows with how long it was held. */
    void setLevel(int power);
}
