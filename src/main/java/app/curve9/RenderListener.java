package app.curve9;

import inventory.Offset2;

import render4.RenderSurface;

public interface RenderListener {

    /**
     * Called with the surface and the slot and page indices of a page.
     */
    void onPageReady(RenderSurface surface, int slotIdx, int pageIdx,
                     Offset2 origin);
}
