// Stand-in for the MP4 file format's media header box: the media's time units per second and its language.
package app.codec2;

import app.curve18.MovieBox;

public class MediaHeader extends MovieBox {

    private final long timescale;
    private final String language;

    public MediaHeader(long id, long timescale, String language) {
        super(id, 0);
        this.timescale = timescale;
        this.language = language;
    }

    public long getTimescale() {
        return timescale;
    }

    public String getLanguage() {
        return language;
    }
}
