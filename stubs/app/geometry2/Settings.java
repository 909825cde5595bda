// Stand-in for the host engine's texture animation metadata that an animated texture's mip chain is made with.
package app.geometry2;

public class Settings {
}
