// Stand-in for the host engine's block context.
package app.curve14;

public class Context14 {
}
