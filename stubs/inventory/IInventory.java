// Stand-in for the host engine's container data: a fixed number of int values that a menu reads and writes by key.
package inventory;

public interface IInventory {

    int getValue(int key);

    void setValue(int key, int value);

    /** The number of values. */
    int getCount();
}
