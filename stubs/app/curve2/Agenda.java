// Stand-in for the host engine's path node heap: the open path points, cheapest total cost first.
package app.curve2;

import java.util.Arrays;

import app.render.Point2;

public class Agenda {

    private Point2[] heap = new Point2[128];

    private int size;

    /** Puts the point in by its total cost. */
    public Point2 insert(Point2 point) {
        if (size == heap.length) {
            heap = Arrays.copyOf(heap, size * 2);
        }
        heap[size] = point;
        point.index = size;
        up(size++);
        return point;
    }

    /** Takes out the point of least total cost. */
    public Point2 poll() {
        Point2 first = heap[0];
        heap[0] = heap[--size];
        heap[size] = null;
        if (size > 0) {
            heap[0].index = 0;
            down(0);
        }
        first.index = -1;
        return first;
    }

    /** Gives the open point a new total cost and moves it to its place. */
    public void update(Point2 point, float totalCost) {
        float old = point.totalCost;
        point.totalCost = totalCost;
        if (totalCost < old) {
            up(point.index);
        } else {
            down(point.index);
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        for (int i = 0; i < size; i++) {
            heap[i].index = -1;
            heap[i] = null;
        }
        size = 0;
    }

    private void up(int i) {
        Point2 point = heap[i];
        while (i > 0) {
            int parent = (i - 1) >> 1;
            if (heap[parent].totalCost <= point.totalCost) {
                break;
            }
            place(heap[parent], i);
            i = parent;
        }
        place(point, i);
    }

    private void down(int i) {
        Point2 point = heap[i];
        while (true) {
            int child = 2 * i + 1;
            if (child >= size) {
                break;
            }
            if (child + 1 < size && heap[child + 1].totalCost < heap[child].totalCost) {
                child++;
            }
            if (heap[child].totalCost >= point.totalCost) {
                break;
            }
            place(heap[child], i);
            i = child;
        }
        place(point, i);
    }

    private void place(Point2 point, int i) {
        heap[i] = point;
        point.index = i;
    }
}
