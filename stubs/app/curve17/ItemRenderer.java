// Stand-in for the host engine's item renderer: draws item stacks in screens and in the world.
package app.curve17;

public class ItemRenderer {
}
