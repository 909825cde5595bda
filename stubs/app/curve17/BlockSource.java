// Stand-in for the host engine's level reader: the view of a level that a block reads when it checks whether it can stand where it is.
package app.curve17;

public interface BlockSource extends BlockView {
}
