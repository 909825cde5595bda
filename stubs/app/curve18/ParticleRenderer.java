// Stand-in for the host engine's list of selectable text rows (the owner of ai.patrol.TextOverlay): a selectable list that draws its rows' labels with the client's font.
package app.curve18;

import animal.AbstractPass;
import app.curve.fit.Context;
import app.curve.fit.TextRenderer;
import app.curve10.Registry;
import app.curve9.RenderContext;
import app.search2.SplinePath;

public class ParticleRenderer extends SelectableList<AbstractPass<?>> {

    /** The client whose font the rows draw with. */
    public final Context context;

    public ParticleRenderer(Context client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
        this.context = client;
    }

    /** Makes the row the selected one. */
    public void select(AbstractPass<?> row) {
        setSelected(row);
    }

    /** Draws the text with a shadow at x, y; @return the x where it ends */
    public int drawString(SplinePath path, TextRenderer font, String text, int x, int y, int color) {
        return font.drawText(text, x, y, color, true, path.getLastSegment().getInterval(),
            Registry.create(RenderContext.getInstance().getWatchers()), false, 0, 15728880);
    }
}
