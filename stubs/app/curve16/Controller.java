// Stand-in for the host engine's entity.
package app.curve16;

public class Controller {
}
