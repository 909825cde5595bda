package app.render3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.ValueCallback;
import app.curve.EntryVisitor;

import app.curve3.Painter;

import app.curve4.BaseMenu;
import app.curve4.SaveTask;

import app.curve6.IntMapper;

import app.sampling.Canvas;

import app9.PostTask;

import app.ai.goal.PathFlattener;
import aac.spectrum.Message2;

import app.curve15.SendTask;

import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;

import animal.AttachTask;
import app.geometry2.FetchTask;
import app.geometry2.LoadTask;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ItemService {

    private static String[] tags;
    private final BaseMenu controller;
    private final ValueCallback primaryNode;
    private final ValueCallback secondaryNode;

    public ItemService(final BaseMenu controller, final ValueCallback primaryNode, final ValueCallback secondaryNode) {
        this.controller = controller;
        this.primaryNode = primaryNode;
        this.secondaryNode = secondaryNode;
    }

    public void submitRequest(EntryVisitor request, Keys<FlatItem[]> keys) {
        controller.dispatch(request, new PathFlattener(this, keys));
    }

    public void fetchItems(EntryVisitor request, Keys<FlatItem> keys) {
        controller.dispatch(request, new FetchTask(this, keys));
    }

    public void loadItems(EntryVisitor request, Keys<FlatItem> keys) {
        controller.dispatch(request, new LoadTask(this, keys));
    }

    public void saveItems(EntryVisitor request, Keys<FlatItem> keys) {
        controller.dispatch(request, new SaveTask(this, keys));
    }

    public void sendMessage(Message2 message, Keys<FlatItem> keys) {
        controller.send(message, new SendTask(this, keys));
    }

    public void postMessage(Message2 message, Keys<FlatItem> keys) {
        controller.send(message, new PostTask(this, keys));
    }

    public void attachFile(EntryVisitor request, IntMapper attachment) {
        controller.dispatch(request, new AttachTask(this, attachment));
    }

    public Painter streamFiltered(final Keys<FlatItem[]> keys) {
        // Forwards each item to the primary callback one at a time, unlike streamAll, which passes
        // the whole array in a single call.
        return context -> {
            FlatItem[] items = context.toArray(keys, 0);
            int index = 0;
            int length = items.length;

            while (true) {
                if (index >= length) {
                    break;
                }

                FlatItem item = items[index];
                primaryNode.onValue(item);

                index++;
            }
        };
    }

    public Painter streamAll(final Keys<FlatItem> keys) {
        return context -> {
            primaryNode.onValue(context.toArray(keys, 0));
        };
    }

    public Painter streamItems(final Keys<FlatItem> keys) {
        return context -> {
            // This is the only path that feeds the secondary callback.
            secondaryNode.onValue(context.toArray(keys, 0));
        };
    }

    public static ValueCallback getRoot(final ItemService service) {
        return service.primaryNode;
    }

    public void process(final CurveSampler sampler, final CurveFlattener flattener) {
        // With a zero tolerance, preparation replaces the segment walk entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double previous = 0.0;
            int current;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance thousandths below the target.
                previous = target - InterpolationSearch.tolerance * 0.001;
                current = start;

                // Advance while the following sample is still below the target
                while (current < end - 1 && SampleTable.points[current + 1] < target) {
                    current++;
                }

                value = target;
                last = current;
            } else {
                // In the ACTIVE phase the segment spans tolerance samples from start. For example,
                // a tolerance of 3 and a start of 0 give current 2, so samples 0 to 2 are covered.
                current = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = current;

                // Past the end, previous stays 0.0 and mode 0 is chosen below.
                if (current < end) {
                    previous = SampleTable.points[current];
                }
            }

            int mode;
            if (last >= end) {
                mode = 0;
            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                mode = 1;
            } else {
                mode = 3;
            }

            int next;

            // Combines the segment value, hands it on and picks where the next segment starts
            steps: while (true) {
                switch (mode) {
                    case 0:
                        current = 0;
                        break;
                    case 1:
                        if (InterpolationSearch.mode != Mode.START) {
                            mode = 2;
                        } else {
                            value = previous;
                            mode = 3;
                        }
                        continue;
                    case 2:
                        // The value becomes the midpoint of the lower bound and the target. For
                        // example, a target of 10 and a tolerance of 2 give a lower bound of 9.998
                        // and a value of 9.999.
                        value = 0.5 * (previous + value);
                        mode = 3;
                        continue;
                    case 3:
                        // current doubles as a flag from here on: 1 only when the phase is IDLE
                        // and the start sample lies below the target, which steers case 5 to the
                        // full wrap instead of wrapDefault.
                        if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                            mode = 4;
                        } else {
                            current = 1;
                            mode = 5;
                        }
                        continue;
                    case 4:
                        current = 0;
                        mode = 5;
                        continue;
                    case 5:
                        if (InterpolationSearch.phase == Phase.ACTIVE || current != 0) {
                            mode = 6;
                        } else {
                            mode = 7;
                        }
                        continue;
                    case 6:
                        InterpolationSearch.wrap(sampler, value, start, last);
                        break;
                    case 7:
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                        break;
                    default:
                        next = last + 1;
                        break steps;
                }

                // After any step that breaks out of the switch (cases 0, 6 and 7), a non-ACTIVE
                // phase with current 0 sets next to start + 1; every other path goes through case 8
                // to the default and advances next to last + 1.
                if (InterpolationSearch.phase != Phase.ACTIVE && current == 0) {
                    next = start + 1;
                    break;
                }

                mode = 8;
            }

            start = next;

            // The walk ends once next passes the last sample index.
            if (next > end - 1) {
                return;
            }
        }
    }
}
