// Stand-in for the host engine's trade offer list: the offers a trader has, in order.
package app.curve3;

import java.util.ArrayList;

import app.render.TextStyle;

public class DataListener extends ArrayList<TextStyle> {
}
