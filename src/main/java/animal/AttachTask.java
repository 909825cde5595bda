package animal;

import app.render3.ItemService;
import app.curve6.IntMapper;

/**
 * The handler an item service hands its controller for an attachment request: the service and the attachment.
 */
public class AttachTask {

    private final ItemService service;

    private final IntMapper attachment;

    public AttachTask(ItemService service, IntMapper attachment) {
        this.service = service;
        this.attachment = attachment;
    }
}
