/*
 * Maps tree nodes to registry entries by their lowercased name, and walks the sample table in
 * ranges, handing a value for each range to InterpolationSearch. When InterpolationSearch's
 * tolerance is zero, resolve hands the whole job to InterpolationSearch. Otherwise it steps a
 * start index through CurveSampler.count() samples. InterpolationSearch's phase decides each
 * range's size and step, and its mode decides which value is passed on. Both are static state that
 * is read again on every pass.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.Resolver;

import shape.Inclusible;

import app4.SampleTable;
import data.NameRegistry;

import app.geom.CurveFlattener;

import app.geometry2.TreeNode;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class NameResolver extends Resolver {
    private static String[] keys;
    /**
     * Supplies the name for each node that lookup receives.
     */
    public final NameRegistry registry;

    public NameResolver(NameRegistry registry) {
        super();
        if(14==0) {
System.out.println("#0");
        if(2==0) {
System.out.println("#1");
        if(2==0) {
System.out.println("#2");
        if(2==0) {
System.out.println("#3");
        if(2==0) {
System.out.println("#4");
        if(2==0) {
System.out.println("#5");
}
}
}
}
}
        }
        int seed = -25298519;
        this.registry = registry;
    }

    @Override  // Resolver
    public Object lookup(TreeNode node) {
        if(14==0) {
System.out.println("#0");
        if(2==0) {
System.out.println("#1");
        if(2==0) {
System.out.println("#2");
        if(2==0) {
System.out.println("#3");
        if(2==0) {
System.out.println("#4");
        if(2==0) {
System.out.println("#5");
}
}
}
}
}
        }
        int seed = 0x6512de6a & 0xb457deeb;
        // The node must also be an Inclusible, or this cast throws.
        String name = this.registry.nameOf(((Inclusible)node));
        // The map is searched with the lowercased name, so only lowercase keys can match.
        return NameRegistry.entries().get(name.toLowerCase());
    }

    @Override  // Resolver
    public void resolve(CurveSampler sampler, CurveFlattener actor) {
        boolean handled;
        if(14==0) {
System.out.println("#0");
        if(2==0) {
System.out.println("#1");
        if(2==0) {
System.out.println("#2");
        if(2==0) {
System.out.println("#3");
        if(2==0) {
System.out.println("#4");
        if(2==0) {
System.out.println("#5");
}
}
}
}
}
        }
        int seed = 0xbde4991b & 0xbde6d97c;
        // A zero tolerance skips the sample loop entirely.
        if(InterpolationSearch.tolerance != 0) {
            handled = false;
        }
        else {
            InterpolationSearch.wrap(this, sampler);
            handled = true;
        }

        if(handled) {
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the target that ranges outside the ACTIVE phase stretch toward.
        double target = SampleTable.points[0];
        Profiler.mark();
        while(true) {
            double upper = 0.0;
            int index;
            double value;
            int end;
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, with target 5.0 and tolerance 2, upper becomes 4.998.
                upper = target - InterpolationSearch.tolerance * 0.001;
                // move to the last sample that still lies below the target
                index = start;
                while(index < count - 1 && SampleTable.points[index + 1] < target) {
                    ++index;
                }

                value = target;
                end = index;
            }
            else {
                // fixed step: the range spans floor(tolerance) samples
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // For example, with tolerance 3.7 and start 2, index is 4, giving samples 2 to 4.
                // Past the table, upper stays 0.0, and the check below skips that range.
                if(index < count) {
                    upper = SampleTable.points[index];
                }
            }

            boolean advance;
            // An out-of-range end sends nothing. In the ACTIVE phase, the next start, end + 1,
            // then passes count - 1, so the method returns.
            if(end >= count) {
                advance = false;
            }
            else {
                // CURRENT keeps value, START takes upper, and any other mode takes the midpoint.
                // For example, upper 4.998 and value 5.0 give 4.999.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (upper + value);
                    }
                    else {
                        value = upper;
                    }
                }

                // Only the PENDING phase advances, and only while the start sample lies below the
                // target.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    // Without a range, the current sampler gets the value and a zero.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Only COUNT or an advancing threshold moves start past the range; otherwise start
            // moves one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // The loop body always runs at least once, even when count is 0 or 1.
            if(next > count - 1) {
                return;
            }
        }
    }
}
