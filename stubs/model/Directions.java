// Stand-in for the host engine's direction sets: the horizontal directions and all directions.
package model;

public class Directions {
}
