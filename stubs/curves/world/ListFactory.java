// Stand-in for the host engine's saving of a chunk's per-section position lists: one list tag a section.
package curves.world;

import it.unimi.dsi.fastutil.shorts.ShortList;

import app.sampling.ItemList2;

public final class ListFactory {

    private ListFactory() {
    }

    /** A list of one list a section, each holding the section's packed positions; an empty one for a missing section. */
    public static ItemList2 packLists(ShortList[] lists) {
        ItemList2 packed = new ItemList2();
        for (ShortList list : lists) {
            ItemList2 section = new ItemList2();
            if (list != null) {
                for (short value : list) {
                    section.add(value);
                }
            }
            packed.add(section);
        }
        return packed;
    }
}
