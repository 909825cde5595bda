// Stand-in for the host engine's configuration of a disk feature: the state it fills with, its radius, its half height and the states it replaces.
package app5;

import java.util.List;

import aac.spectrum.BlockState;
import app4.ConfigHolder;

public class DiskConfig implements ConfigHolder {

    public final BlockState fillState;

    public final int radius;

    public final int extent;

    public final List<BlockState> targets;

    public DiskConfig(BlockState fillState, int radius, int extent, List<BlockState> targets) {
        this.fillState = fillState;
        this.radius = radius;
        this.extent = extent;
        this.targets = targets;
    }
}
