package curve20;

import app.search.Block;

import app6.ItemSet;

import curve10.Config3;

import spectrum.net.options.Options4;

/**
 * What a snapshot builder built: the blocks of a tag, one block, and the settings and options it
 * was given, kept as they are.
 */
public class Snapshot2 {

    private final ItemSet<Block> items;

    private final Block item;

    private final Config3 settings;

    private final Options4 options;

    public Snapshot2(ItemSet<Block> items, Block item, Config3 settings, Options4 options) {
        this.items = items;
        this.item = item;
        this.settings = settings;
        this.options = options;
    }

    public ItemSet<Block> getItems() {
        return items;
    }

    public Block getItem() {
        return item;
    }

    public Config3 getSettings() {
        return settings;
    }

    public Options4 getOptions() {
        return options;
    }
}
