// Stand-in for the host engine's pass.
package animal;

public abstract class AbstractPass<T extends AbstractPass<T>> {
}
