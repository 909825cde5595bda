package app9;

import app.render3.ItemService;
import app.curve16.FlatItem;
import app.curve19.Keys;

/**
 * The handler an item service hands its controller for a message it posts: the service and the kind of the items the message carries.
 */
public class PostTask {

    private final ItemService service;

    private final Keys<FlatItem> keys;

    public PostTask(ItemService service, Keys<FlatItem> keys) {
        this.service = service;
        this.keys = keys;
    }
}
