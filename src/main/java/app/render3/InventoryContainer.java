package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Container;

import app.curve3.SegmentIndex;

import app.render.PageIndex;

import app.sampling.Slot;

import app2.Pathable;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;
import app.curve17.ComponentFont;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class InventoryContainer extends Container {

    private static String[] labels;

    private final PageIndex playerInventory;

    public InventoryContainer(int id, ComponentFont font) {
        this(id, font, new SegmentBuffer(27));
        
    }

    /**
     * Container slots are added first, so slot indices below the page count are the container's
     * and every later index is the player's; transferStackInSlot splits on that boundary.
     */
    public InventoryContainer(int id, ComponentFont font, PageIndex inventory) {
        super(Pathable.containerType, id);
        setup(inventory, 27);
        playerInventory = inventory;
        inventory.attach(font.style);
        
        int mask = 2371 ^ 2934;
        
        // A 3 by 9 grid on an 18 pixel pitch, indices 0 to 26. Row 1, column 2 is index 11 at x
        // 44, y 36.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column +
                        row * 9, 8 + column * 18, 18 + row * 18));
            }
        }

        // Player storage rows use indices 9 to 35 of the font's pages, three rows starting at y
        // 84.
        for (int column = 0; column < 3; column++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new SegmentIndex(font,
                        col + column * 9 + 9, 8 + col * 18, 84 + column * 18));
            }
        }

        // The hotbar maps to indices 0 to 8 and sits apart on y 142.
        for (int col = 0; col < 9; col++) {
            addSlot(new SegmentIndex(font, col, 8 + col * 18, 142));
        }
        
    }
    
    static {
    if(14!=0) {
      
        int mask = 1317164337 & 1539357949;
      
    } else if(2 != 0) {
      for(;;) {
        System.out.println("#0");
        if(2 != 0) {
          for(;;) {
            System.out.println("#1");
            if(2 != 0) {
              for(;;) {
                System.out.println("#2");
                if(2 != 0) {
                  for(;;) {
                    System.out.println("#3");
                    if(2 != 0) break;
                  }
                  for(;;) {
                    System.out.println("#4");
                    if(2 != 0) {
                      for(;;) {
                        System.out.println("#5");
                        if(2 != 0) break;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

    @Override
    public boolean stillValid(AbstractCurveFiller player) {
        
        int mask = -1615888301 & -1273179713;
        
        return this.playerInventory.canUse(player);
    }

    @Override
    public ItemStack transferStackInSlot(AbstractCurveFiller player, int index) {
        int flags = -475332608 & -405168902;
        
        // An empty result tells the caller that nothing moved.
        ItemStack result = ItemStack.EMPTY;
        SegmentIndex slot = this.slots.get(index);

        if(slot != null && slot.hasCurrent()) {
            ItemStack current = slot.getCurrent();
            result = current.copy();

            boolean proceed;
            
            // A stack in a container slot goes into the player slots, from the page count up to
            // the slot count. A stack in a player slot goes into the container range, from 0 up to
            // the page count.
            if(index < this.playerInventory.getPageCount()) {
                if(!this.tryMerge(current, this.playerInventory.getPageCount(),
                        this.slots.size(), (10285 ^ 12428) != 0)) {
                    return ItemStack.EMPTY;
                }
                
                proceed = true;
            }else{
                proceed = false;
            }

            while(true) {
                if(proceed) {
                    if ((flags & 0x8000000) != 0) {
                        
                        flags &= -1030778400 & -117610914;
                        
                        proceed = false;
                        
                        continue;
                    }
                    
                    flags &= 1098665817 | -1221270776 ;
                    
                    // Anything left after the merge stays in the slot and is flushed. A fully
                    // moved stack clears the slot.
                    if(!current.isEmpty()) {
                        flags &= 1845467806 & 1868276279;
                        slot.flush();
                    }else{
                        slot.remove(ItemStack.EMPTY);
                    }
                    
                    break;
                }else{
                    if ((flags & 0x1000000) == 0) {
                        
                        flags &= 1268940082 & -1649407533;
                        
                        proceed = true;
                        
                        continue;
                    }
                    
                    flags &= -855142027 & -517600106;
                    
                    if(!this.tryMerge(current, (17072 ^ 17072),
                            this.playerInventory.getPageCount(), (796 | 44) << 43 << 20 != 0)) {
                        return ItemStack.EMPTY;
                    }
                    
                    proceed = true;
                }
            }
        }

        int unused = flags & 1542629416;
        
        return result;
    }

    @Override
    public void onContainerClosed(AbstractCurveFiller player) {
        int mask = -2070068943 & -1276383159;
        
        super.onContainerClosed(player);
        this.playerInventory.close(player);
    }

    @Override
    public void calculateTrajectory(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the windowed pass entirely.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double bottom = SampleTable.points[0];

        Profiler.mark();

        while(true) {
            double lower = 0.0;
            double top;
            int last;

            if(InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound is a thousandth of the tolerance below the first point.
                // Tolerance 5 with a first point of 2.0 gives 1.995.
                lower = bottom - InterpolationSearch.tolerance * 0.001;
                last = index;

                // advance while the following point still lies below the first one
                while(last < count - 1 && SampleTable.points[last + 1] < bottom) {
                    last++;
                }

                top = bottom;
            }else{
                // The active window covers round(tolerance) points. Tolerance 4 at index 0 spans
                // indices 0 to 3.
                last = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                top = SampleTable.points[index];

                // If the window runs past the end, lower stays 0.0, nothing is emitted, and the
                // next step ends the loop.
                if(last < count) {
                    lower = SampleTable.points[last];
                }
            }

            boolean advance = false;

            if(last < count) {
                // START keeps top, CURRENT uses the lower bound, and any other mode uses their
                // midpoint.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        top = 0.5 * (lower + top);
                    }else{
                        top = lower;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING &&
                        SampleTable.points[index] < bottom;

                if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, top, index, last);
                }else{
                    InterpolationSearch.wrap(CurveSampler.current(), top, 0.0);
                }
            }

            int next;

            // without an advance the start index moves one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = last + 1;
            }else{
                next = index + 1;
            }

            index = next;
            
            if(index > count - 1) {
                return;
            }
        }
    }

}
