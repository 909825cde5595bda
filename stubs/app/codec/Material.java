// Stand-in for the host engine's block material: what a block is made of.
package app.codec;

public class Material {
}
