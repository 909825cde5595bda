package layout;

public abstract class Layout {
}
