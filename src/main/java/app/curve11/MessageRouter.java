/*
 * Delivers a player's pending mailbox items, posts notices to the outbox, and walks a sample table
 * to pass values to an interpolation routine, all through shared client singletons. sendPending
 * does nothing when the game state is IDLE or no player is given. Otherwise it runs each pending
 * action, or builds and displays each pending screen. setAssetsPreference reads the static
 * tolerance, phase and mode of InterpolationSearch and moves a start index through
 * SampleTable.points, calling wrap once per window.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import app.text.ITextComponent;
import app.text.StringTextComponent;

import app.curve.fit.Context;

import setting.GameState;

import app.render.BaseLayout;

import app4.SampleTable;
import ShapeCoords.board.SpanSolver;

import app.geom.CurveFlattener;

import app6.ScaledResolution;

import app.curve18.CurveSampler;

import app.math.Item;
import app.math.InterpolationSearch;

import app.curve20.ClientState;

public class MessageRouter {

    /**
     * Fetched once when the class loads and reused to display every screen this router opens.
     */
    private static final Context CONTEXT = Context.getInstance();

    public static void sendPending(int playerIndex)
    {
        if(ClientState.getInstance().getGameState() == GameState.IDLE)
        {
            return;
        }

        // An index of -1 means no player, so nothing is delivered.
        if(playerIndex != -1)
        {
            Iterator iterator = ClientState.getInstance().getSession().getMailbox().getMessages(playerIndex).iterator();

            while(iterator.hasNext())
            {
                Item sent = (Item) iterator.next();

                // Null and non-pending entries are skipped, and the loop never removes items, so
                // the list keeps everything it held.
                if(sent == null || !sent.isPending())
                {
                    continue;
                }

                switch(sent.getType())
                {
                    case ACTION:
                        sent.getAction().execute();
                        break;
                    case SCREEN:
                        // the screen class is built reflectively with its title as the only argument
                        try
                        {
                            BaseLayout guiscreen = (BaseLayout) sent.getScreenClass().getDeclaredConstructor(new Class[] {ITextComponent.class}).newInstance(new Object[] {new StringTextComponent(ScaledResolution.TITLES.get(sent.getScreenClass()))});

                            // The screen manager may refuse the screen, in which case the built
                            // instance is simply dropped.
                            if(ClientState.getInstance().getScreenManager().canOpen(guiscreen))
                            {
                                CONTEXT.display(guiscreen);
                            }
                        }
                        catch(InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException instantiationexception)
                        {
                            // A reflection failure only prints its trace, and the loop goes on
                            // with the next message.
                            instantiationexception.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void postNotice(int noticeId)
    {
        SpanSolver item = new SpanSolver(noticeId);

        ClientState.getInstance().getOutbox().post(item);
    }

    public void setAssetsPreference(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips sampling entirely and hands the sampler straight to wrap.
        if(InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The reference time is the first sample point and does not change inside the loop.
        double time = SampleTable.points[0];
        Profiler.mark();

        do
        {
            double previous = 0.0;
            int index;
            double value;
            int end;

            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // The tolerance is scaled by 0.001, so a tolerance of 500 sets previous to time
                // minus 0.5.
                previous = time - InterpolationSearch.tolerance * 0.001;
                index = start;

                // advance to the last sample that lies before the current time
                while(index < count - 1 && SampleTable.points[index + 1] < time)
                {
                    index++;
                }

                value = time;
                end = index;
            }
            else
            {
                // An ACTIVE window covers floor(tolerance) samples from start, so tolerance 3.7
                // with start 4 gives the window 4 to 6, and its end may run past the table.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;

                if(index < count)
                {
                    previous = SampleTable.points[index];
                }
            }

            boolean advance;

            // An end past the table can only come from an ACTIVE window, and start then jumps
            // beyond count, which ends the loop without a wrap.
            if(end >= count)
            {
                advance = false;
            }
            else
            {
                // CURRENT keeps value and START uses previous. Any other mode takes the midpoint,
                // so previous 2 and value 4 give 3.
                if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    if(InterpolationSearch.mode == Mode.START)
                    {
                        value = previous;
                    }
                    else
                    {
                        value = 0.5 * (previous + value);
                    }
                }

                // While PENDING, a window only advances when its first sample lies before the
                // reference time.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;

                if(InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without an advance start moves one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                // The next window begins just after the one that was passed to wrap.
                start = end + 1;
            }
            else
            {
                start++;
            }
        }
        while(start <= count - 1);
    }

}
