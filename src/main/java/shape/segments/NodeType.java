package shape.segments;

public class NodeType {
}
