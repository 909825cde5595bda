package app2;

public class NodeVisitor {
}
