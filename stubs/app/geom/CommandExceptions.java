// Stand-in for the host engine's table of the command parser's own errors, as the game words them; the
// parser of commands keeps it and nothing here reads it.
package app.geom;

public class CommandExceptions {
}
