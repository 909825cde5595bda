package context;

public class LayoutContext {
}
