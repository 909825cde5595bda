// Stand-in for the host engine's block entity render dispatcher, under the name some block entity
// renderers take it by (app.curve7.PartRenderer): what block entity renderers are made with.
package curve;

import app.curve.Canvas;

public class RenderContext extends Canvas {
}
