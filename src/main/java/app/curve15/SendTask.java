package app.curve15;

import app.render3.ItemService;
import app.curve16.FlatItem;
import app.curve19.Keys;

/**
 * The handler an item service hands its controller for a message it sends: the service and the kind of the items the message carries.
 */
public class SendTask {

    private final ItemService service;

    private final Keys<FlatItem> keys;

    public SendTask(ItemService service, Keys<FlatItem> keys) {
        this.service = service;
        this.keys = keys;
    }
}
