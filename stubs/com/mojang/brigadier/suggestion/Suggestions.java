// Stand-in for the command library's suggestions: the texts offered for the rest of the input, from where it starts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {

    private final int start;

    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        this.list = List.copyOf(list);
    }

    /** Where in the input the suggested texts start. */
    public int getStart() {
        return start;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
