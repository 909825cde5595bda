package app.curve9;

/**
 * Sent when a page (a menu's slot contents) has loaded: the page's id and its load status, where 0
 * means the load succeeded.
 */
public class PageLoadEvent {

    private final int id;

    private final int status;

    public PageLoadEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
