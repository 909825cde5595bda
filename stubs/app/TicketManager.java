// Stand-in for the host engine's chunk ticket manager: which chunks hold tickets at which level, and the queues its light work goes through.
package app;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

/**
 * Tickets keep chunks loaded: each chunk position (packed into a long) holds a set of tickets,
 * and a lower ticket level keeps the chunk more fully loaded. Light updates add and remove their
 * tickets through tasks posted to the two mailboxes, which run on the main thread's executor.
 */
public class TicketManager {

    /** The level light tickets are added at. */
    public static final int LIGHT_TICKET_LEVEL = 32;

    private final Long2ObjectMap<ObjectSet<Object>> ticketsByPos = new Long2ObjectOpenHashMap<>();
    private final Long2ObjectMap<Object> chunkTickets = new Long2ObjectOpenHashMap<>();
    private final LongSet ticketedChunks = new LongOpenHashSet();
    private final LongSet loadedChunks = new LongOpenHashSet();
    private final Set<Object> pendingHolders = new HashSet<>();
    private final Long2ObjectMap<app.curve7.ChunkHolder> holders = new Long2ObjectOpenHashMap<>();
    private final Mailbox messages = new Mailbox();
    private final Mailbox runnables = new Mailbox();
    private final Queue<Runnable> mainThread = new ArrayDeque<>();
    private final Executor mainThreadExecutor = mainThread::add;
    private final Dispatcher dispatcher = new Dispatcher();

    public static int getTicketLevel() {
        return LIGHT_TICKET_LEVEL;
    }

    public static void addTicket(TicketManager manager, long pos, Object ticket) {
        manager.ticketsByPos.computeIfAbsent(pos, k -> new ObjectOpenHashSet<>()).add(ticket);
    }

    public static void removeTicket(TicketManager manager, long pos, Object ticket) {
        ObjectSet<Object> tickets = manager.ticketsByPos.get(pos);
        if (tickets != null) {
            tickets.remove(ticket);
            if (tickets.isEmpty()) {
                manager.ticketsByPos.remove(pos);
            }
        }
    }

    public static Long2ObjectMap<ObjectSet<Object>> getTicketSetsByPos(TicketManager manager) {
        return manager.ticketsByPos;
    }

    /** The ticket state of each chunk, by packed chunk position. */
    public static Long2ObjectMap<Object> getChunkTickets(TicketManager manager) {
        return manager.chunkTickets;
    }

    public static LongSet getTicketedChunks(TicketManager manager) {
        return manager.ticketedChunks;
    }

    /** Chunk holders whose level changed and that wait to be updated. */
    public static Set<Object> getPendingHolders(TicketManager manager) {
        return manager.pendingHolders;
    }

    public static Mailbox getMessageMailbox(TicketManager manager) {
        return manager.messages;
    }

    public static Mailbox getRunnableMailbox(TicketManager manager) {
        return manager.runnables;
    }

    public static Executor getMainThreadExecutor(TicketManager manager) {
        return manager.mainThreadExecutor;
    }

    public static Dispatcher getChunkTaskDispatcher(TicketManager manager) {
        return manager.dispatcher;
    }

    public boolean isChunkLoaded(long pos) {
        return loadedChunks.contains(pos);
    }

    /** The holder of the chunk, or null where it has none. */
    public app.curve7.ChunkHolder getChunkHolder(long pos) {
        return holders.get(pos);
    }

    /**
     * Gives the chunk its new level: the holder takes it, and a chunk without one gets a holder when
     * the level is one a chunk is kept at (app3.Constants.SIZE at most). Returns the chunk's holder.
     */
    public app.curve7.ChunkHolder updateChunkHolder(long pos, int level, app.curve7.ChunkHolder holder, int oldLevel) {
        if (oldLevel > app3.Constants.SIZE && level > app3.Constants.SIZE) {
            return holder;
        }
        if (holder != null) {
            holder.setMaxIndex(level);
        } else if (level <= app3.Constants.SIZE) {
            holder = new app.curve7.ChunkHolder(pos, level);
            holders.put(pos, holder);
        }
        return holder;
    }

    /** A queue of posted tasks; runnable tasks run when the mailbox is drained. */
    public static final class Mailbox {
        private final List<Object> posted = new ArrayList<>();

        public void post(Object task) {
            posted.add(task);
        }
    }

    /** Hands a chunk its new level when it differs from the level it has. */
    public static final class Dispatcher {
        public void dispatch(Object chunkPos, IntSupplier currentLevel, int level, IntConsumer update) {
            if (currentLevel.getAsInt() != level) {
                update.accept(level);
            }
        }
    }
}
