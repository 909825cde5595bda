/*
 * Declares how values of type T are written to and read from a DataStream, and how a value is
 * normalized. The default openCursor wraps this store in a new Cursor, so any cursor it opens uses
 * the same store and load methods as the store that opened it.
 */
package app.curve10;

import app.geom.Cursor;

import app.curve18.DataStream;

/** Writes values of type T to a data stream and reads them back. */
public interface Store<T> {

    /**
     * The layout written here is up to each implementation, and load must read that same layout
     * back.
     */
    void store(DataStream stream, T v);

    /**
     * Reads from the stream's current position, so loads must come in the same order as the
     * matching stores.
     */
    T load(DataStream stream);

    /**
     * The interface sets no rule for the returned value, so callers depend on each implementation
     * for it.
     */
    T normalize(T v);

    default Cursor<T> openCursor(int count) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    label0:
                    while (true) {
                        System.out.println("#0");
                        if (2 == 0) {
                            break;
                        }
                        label1:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0) {
                                break label0;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 == 0) {
                                    break label1;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 == 0) {
                                            break;
                                        }
                                        System.out.println("#5");
                                        if (2 == 0) {
                                            break;
                                        }
                                        break label0;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }

        int unused = 0x8ea82377 & 0x8d90b1c6;
        // Each call builds a new Cursor, and count is passed on unchecked, so zero or negative
        // values reach the Cursor constructor as they are.
        return new Cursor<T>(count, this);
    }
}
