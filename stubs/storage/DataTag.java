// Stand-in for the host engine's compound tag under the name the powered projectile writes it by: app3.Callback, the compound tag, is one.
package storage;

import app.sampling.EmptyElement;

public interface DataTag {

    /** Puts the list tag under the key. */
    void putList(String key, EmptyElement list);

    /** Whether the key holds a tag of the type id. */
    boolean hasTag(String key, int type);

    /** The list under the key whose entries are of the type id; an empty list when there is none. */
    EmptyElement getList(String key, int type);
}
