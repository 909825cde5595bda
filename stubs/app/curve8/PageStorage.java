// Stand-in for the host engine's item transforms of a baked model: how the model is placed when it is drawn as an item.
package app.curve8;

public class PageStorage {
}
