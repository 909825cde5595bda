// Stand-in for the MP4 file format's data entry URL box: whether the media data is in the same file, else where it is.
package app6;

import app.curve18.MovieBox;

public class UrlBox extends MovieBox {

    private final boolean selfContained;
    private final String location;

    public UrlBox(long id, boolean selfContained, String location) {
        super(id, 0);
        this.selfContained = selfContained;
        this.location = location;
    }

    public boolean isSelfContained() {
        return selfContained;
    }

    public String getLocation() {
        return location;
    }
}
