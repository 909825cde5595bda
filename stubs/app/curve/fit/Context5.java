// Stand-in for the host engine's game client, under the name the held-item layer gives it: the one client of Context.
package app.curve.fit;

public class Context5 extends Context {

    Context5() {
    }

    /** The client. */
    public static Context5 create() {
        return (Context5) getInstance();
    }
}
