package app5;

public class Graph {
}
