package app.geom;

import app.search.FlowStyle;

/** The settings a YAML document is written with (app.curve3.ParserContext): its layout, a switch and the indent. */
public class LoaderBuilder {

    private FlowStyle source = FlowStyle.BLOCK;

    private boolean flag;

    private int level = 2;

    public void setSource(FlowStyle source) {
        this.source = source;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** The number of spaces each level of nesting is indented by. */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
