package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.curve.ScoreboardEvent;

import app.curve9.Node2;

import app.sampling.Status;

import app.curve14.StatusUpdate;
import app.curve14.EntryChange;

import app.search2.NodeRef;

import app4.SampleTable;
import app.curve16.BaseListener;

import app.geom.CurveFlattener;
import app.geom.CacheKey;
import aac.spectrum.GameRule;

import app.geometry2.Handler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Scoreboard;

import app8.ValueHolder;
import aac.spectrum.GameRule.Dispatcher;

/**
 * Watches entries of a scoreboard, and feeds updates to clients
 * that need to know about changes.
 */
public class EntryWatcherHub
    extends BaseListener
{
/*
 * Private
 */
    /** Owner that provides the dispatcher */
    private final GameRule owner;

    /** Keeps track of watched nodes */
    private final Set<Node2> watched = Sets.newHashSet();

    /** Pending tasks array */
    private Runnable[] pendingTasks = new Runnable[0];

/*
 * Public
 */
    /**
     * Creates a new hub that sends node change updates
     */
    public EntryWatcherHub(GameRule owner)
    {
        super();

        this.owner = owner;
    }

    /**
     * Tells dispatcher that a value of a watched node has been added
     */
    @Override
    public void onItemAdded(ValueHolder vh)
    {
        super.onItemAdded(vh);

        if (watched.contains(vh.getNode()))
            owner.getDispatcher().send(
                new StatusUpdate(
                    Status.ADDED, vh.getNode().getName(), vh.getValue(),
                    vh.getFlags()));

        flushTasks();
    }

    /**
     * Tells dispatcher about an update that belongs to no node
     */
    @Override
    public void onMessage(String msg)
    {
        super.onMessage(msg);

        // This update carries no node name and flags 0, and it is sent whether or not any node is
        // watched.
        owner.getDispatcher().send(
            new StatusUpdate(Status.UPDATED, null, msg, 0));

        flushTasks();
    }

    @Override
    public void onKeyChanged(String key, Node2 node)
    {
        super.onKeyChanged(key, node);

        // The key is sent as the value of the update, and only for watched nodes.
        if (watched.contains(node))
            owner.getDispatcher().send(
                new StatusUpdate(Status.UPDATED, node.getName(), key, 0));

        flushTasks();
    }

    /**
     * Tells dispatcher that an entry has been inserted
     */
    @Override
    public void onEntryInserted(int index, Node2 newEntry)
    {
        // Read the replaced entry before the superclass call, because after it the slot already
        // holds newEntry and the old node could no longer be found.
        Node2 oldEntry = entryAt(index);
        super.onEntryInserted(index, newEntry);

        // Reinserting the same node, or filling an empty slot, replaces nothing, so there is
        // nothing to detach or update.
        boolean repeated = (oldEntry == newEntry) || (oldEntry == null);

        if (repeated)
        {
            // Do nothing: no other entry has been replaced
        }
        else if (countOccurrences(oldEntry) <= 0)
        {
            // The replaced entry is shown nowhere else, stop watching it
            detachWatcher(oldEntry);
        }
        else
        {
            // The replaced entry is still shown elsewhere, so just
            // send a regular update
            owner.getDispatcher().send(new EntryChange(index, newEntry));
        }

        // Watch the new element, or resend its entry if already watched
        if (newEntry != null)
        {
            // An unwatched node gets its full state through attachWatcher, which already includes
            // an EntryChange for this slot. A watched node needs only this slot resent.
            if (!watched.contains(newEntry))
            {
                attachWatcher(newEntry);
            }
            else
            {
                owner.getDispatcher().send(new EntryChange(index, newEntry));
            }
        }

        // And flush tasks
        flushTasks();
    }

    /**
     * Tells dispatcher that a scoreboard was added
     */
    @Override
    public boolean canRegister(String root, Scoreboard scoreboard)
    {
        // A rejected registration sends nothing and does not flush tasks.
        if (!super.canRegister(root, scoreboard))
        {
            return false;
        }
        else
        {
            Dispatcher dispatcher = owner.getDispatcher();
            dispatcher.send(new ScoreboardEvent(scoreboard, Arrays.asList(root), 3));
            flushTasks();
            return true;
        }
    }

    /**
     * Tells dispatcher that a scoreboard was removed
     */
    @Override
    public void onPathRemoved(String root, Scoreboard scoreboard)
    {
        super.onPathRemoved(root, scoreboard);

        Dispatcher dispatcher = owner.getDispatcher();
        dispatcher.send(new ScoreboardEvent(scoreboard, Arrays.asList(root), 4));
        flushTasks();
    }

    /**
     * Flushes pending tasks after a node has left the hub.
     */
    @Override
    public void onLeave(Node2 leftHand)
    {
        super.onLeave(leftHand);
        flushTasks();
    }

    /**
     * Tells dispatcher that a watched entry has been added
     */
    @Override
    public void onEntryAdded(Node2 addedNode)
    {
        super.onEntryAdded(addedNode);

        if (watched.contains(addedNode))
            owner.getDispatcher().send(new NodeRef(addedNode, 2));

        flushTasks();
    }

    /**
     * Stops watching an entry that has been removed
     */
    @Override
    public void onEntryRemoved(Node2 entry)
    {
        super.onEntryRemoved(entry);

        // Removing an unwatched entry delivers nothing to the cache keys.
        if (watched.contains(entry))
            detachWatcher(entry);

        flushTasks();
    }

    /**
     * Forwards a changed scoreboard to the dispatcher
     */
    @Override
    public void onNodeChanged(Scoreboard scoreboard)
    {
        super.onNodeChanged(scoreboard);

        owner.getDispatcher().send(new ScoreboardEvent(scoreboard, 0));
        flushTasks();
    }

    @Override
    public void onNodeRemoved(Scoreboard scoreboard)
    {
        super.onNodeRemoved(scoreboard);

        owner.getDispatcher().send(new ScoreboardEvent(scoreboard, 2));
        flushTasks();
    }

    @Override
    public void onNodeAdded(Scoreboard scoreboard)
    {
        super.onNodeAdded(scoreboard);

        owner.getDispatcher().send(new ScoreboardEvent(scoreboard, 1));
        flushTasks();
    }

    public void queueTask(Runnable task)
    {
        // Grows the array by one on each call, so the newest task always runs last.
        pendingTasks = Arrays.copyOf(pendingTasks, pendingTasks.length + 1);
        pendingTasks[pendingTasks.length - 1] = task;
    }

    public void flushTasks()
    {
        // Runs every queued task in queue order. The array is not emptied here, so a task stays
        // queued and runs again on every later flush. If a task throws, the rest are skipped and
        // the exception reaches the calling event handler.
        for (Runnable task : pendingTasks)
            task.run();
    }

    /**
     * Collects all entries of a node and returns them as a list of entries to
     * send.
     * 
     * @param node
     *            Node to collect entries for
     * @return the list of entries to send
     */
    public List<Handler<?>> collectEntries(final Node2 node)
    {
        // Entries to watch
        List<Handler<?>> watchers = Lists.newArrayList();

        // The node itself comes first
        watchers.add(new NodeRef(node, 0));

        // Add every slot that shows the node
        for (int index = 0; index < 19; index++)
        {
            // Slots are compared by identity, so a node shown in several slots yields one
            // EntryChange per slot.
            if (entryAt(index) == node)
                watchers.add(new EntryChange(index, node));
        }

        // Add all values of the node
        for (ValueHolder vh : valuesOf(node))
            watchers.add(
                new StatusUpdate(
                    Status.ADDED, vh.getNode().getName(),
                    vh.getValue(), vh.getFlags()));

        // Return a list of watchers
        return watchers;
    }

    /**
     * Attaches a watcher to a node.
     * 
     * @param node
     *            Node to watch
     */
    public void attachWatcher(Node2 node)
    {
        // Collect entries once, so every cache key receives the same handlers in the same order.
        List<Handler<?>> entries = collectEntries(node);

        // Send the entries through each of cache keys
        for (CacheKey key : owner.getDispatcher().getCacheKeys())
            for (Handler<?> handler : entries)
                key.connection.deliver(handler);

        // Note that we're now watching this node
        watched.add(node);
    }

    /**
     * Collect matching handlers
     * 
     * @param node
     *            Node to find matches for
     * 
     * @return an iterable collection of handlers matching specified node
     */
    public List<Handler<?>> findMatches(final Node2 node)
    {
        // Entries to watch
        List<Handler<?>> watchers = Lists.newArrayList();

        // The node itself comes first
        watchers.add(new NodeRef(node, 1));

        // Add every slot that shows the node
        for (int index = 0; index < 19; index++)
            if (entryAt(index) == node)
                watchers.add(new EntryChange(index, node));

        // Return a list of watchers
        return watchers;
    }

    /**
     * Sends the matching handlers of a node and stops watching it
     * 
     * @param node
     *            Node to stop watching
     */
    public void detachWatcher(Node2 node)
    {
        // Build the handlers while the node still counts as watched, and remove it only after
        // every cache key has received them.
        List<Handler<?>> matching = findMatches(node);

        // Send the matching handlers through each of cache keys
        for (CacheKey key : owner.getDispatcher().getCacheKeys())
            for (Handler<?> handler : matching)
                key.connection.deliver(handler);

        // Remove the watched node
        watched.remove(node);
    }

    /**
     * Counts amount of occurrences of an entry in a hub.
     * 
     * @param node
     *            Node to count entries for
     * @return amount of occurrences of node
     */
    public int countOccurrences(Node2 node)
    {
        // Counts identity matches over slots 0 to 18. Called from onEntryInserted after the slot
        // is overwritten, so the replaced slot no longer counts toward the result.
        int result = 0;

        // Count occurrences
        for (int index = 0; index < 19; index++)
            if (entryAt(index) == node)
                result++;

        // Return result
        return result;
    }

    @Override
    public void onRangeUpdated(CurveSampler involved, CurveFlattener locations)
    {
        // Without a tolerance the whole sampler is wrapped at once
        if (InterpolationSearch.tolerance == 0.0)
        {
            // With a tolerance of 0 the active jump below would be round(0) + lbound - 1, which is
            // -1 on the first pass, so the whole sampler is wrapped here instead.
            InterpolationSearch.wrap(this, involved);
            return;
        }

        // Range boundaries
        int lbound = 0;
        int ubound = CurveSampler.count();

        // Reference value of the first sample
        double direction = SampleTable.points[0];

        // Start profiling
        Profiler.mark();

        do
        {
            int index;
            double domain;
            double fd = 0.0;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // With tolerance 50 this is 0.05 below the reference value.
                fd = direction - InterpolationSearch.tolerance * 0.001;

                // Extend the range while following samples stay below the
                // reference value
                index = lbound;
                // Stops at ubound - 1 so that reading index + 1 stays within the sampler's count.
                while (index < ubound - 1 &&
                    SampleTable.points[index + 1] < direction)
                    index++;

                domain = direction;
            }
            else
            {
                // Add initial jump
                index = MathUtil.round(InterpolationSearch.tolerance) + lbound - 1;

                // Obtain a range to interpolate within
                domain = SampleTable.points[lbound];

                // If the jump passes the last sample, nothing is read and fd stays 0.0.
                if (index < ubound)
                    fd = SampleTable.points[index];
            }

            int next;

            if (index >= ubound)
            {
                // In the active phase this moves past ubound and ends the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : lbound;
            }
            else
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // START keeps domain unchanged, CURRENT takes fd, and any other mode averages
                    // them: with fd 2 and domain 4 the result is 3.
                    if (InterpolationSearch.mode != Mode.START)
                        domain = 0.5 * (fd + domain);
                    else
                        domain = fd;
                }

                boolean pending = InterpolationSearch.phase == Phase.PENDING &&
                    SampleTable.points[lbound] < direction;

                if (InterpolationSearch.phase == Phase.ACTIVE || pending)
                {
                    InterpolationSearch.wrap(involved, domain, lbound, index);
                    next = index + 1;
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), domain, 0.0);
                    next = lbound + 1;
                }
            }

            lbound = next;
        }
        while (lbound <= ubound - 1);
    }
}
