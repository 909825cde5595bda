package app.geometry2;

import app.render3.ItemService;
import app.curve16.FlatItem;
import app.curve19.Keys;

/**
 * The handler an item service hands its controller for a fetch request: the service and the kind of the items the request carries.
 */
public class FetchTask {

    private final ItemService service;

    private final Keys<FlatItem> keys;

    public FetchTask(ItemService service, Keys<FlatItem> keys) {
        this.service = service;
        this.keys = keys;
    }
}
