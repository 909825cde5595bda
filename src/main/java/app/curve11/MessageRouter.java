package app.curve11;

import lib.core.util.Profiler;
import lib.core.util.math.MathUtil;
import lib.core.util.types.Mode;
import lib.core.util.types.Phase;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import app.curve.fit.Context;

import app.curve5.GameState;

import app.render.BaseLayout;

import app4.ShapeCoords.SampleTable;
import app4.ShapeCoords.board.SpanSolver;

import app5.Curves.CurveFlattener;

import app6.ScaledResolution;

import app7.Segments.PaintSupport.CurveSampler;

import app.math.Item;
import app.math.InterpolationSearch;

import app.curve20.ClientState.EventBus;

public class MessageRouter {

    private static final Context CONTEXT = Context.getInstance();

    public static void sendPending(int playerIndex)
    {
        if(EventBus.getInstance().getGameState() == GameState.IDLE)
        {
            return;
        }

        // An index of -1 sends nothing.
        if(playerIndex != -1)
        {
            Iterator iterator = EventBus.getInstance().getSession().getMailbox().getMessages(playerIndex).iterator();

            while(iterator.hasNext())
            {
                Item sent = (Item) iterator.next();

                // Null and already handled entries are skipped.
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

                            // A screen the manager refuses is built but dropped.
                            if(EventBus.getInstance().getScreenManager().canOpen(guiscreen))
                            {
                                CONTEXT.display(guiscreen);
                            }
                        }
                        catch(InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException instantiationexception)
                        {
                            // A screen that fails to build is logged and the remaining messages
                            // still run.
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

        EventBus.getInstance().getOutbox().post(item);
    }

    public void setAssetsPreference(CurveSampler member, CurveFlattener shape)
    {
        // A spacing of zero renders everything in one call and skips the sampling loop below.
        if(InterpolationSearch.spacing == 0.0)
        {
            InterpolationSearch.renderAll(this, member);
            return;
        }

        int start = 0;
        int count = CurveSampler.getSampleCount();
        double time = SampleTable.VALUES[0];
        Profiler.start();

        do
        {
            double previous = 0.0;
            int index;
            double value;
            int end;

            if(InterpolationSearch.phase != Phase.INDEXED)
            {
                // Spacing is in thousandths of a time unit: time 2.0 with spacing 500 gives
                // previous 1.5.
                previous = time - InterpolationSearch.spacing * 0.001;
                index = start;

                // advance to the last sample that lies before the current time
                while(index < count - 1 && SampleTable.VALUES[index + 1] < time)
                {
                    index++;
                }

                value = time;
                end = index;
            }
            else
            {
                // In indexed phase each chunk covers floor(spacing) samples: spacing 4.0 from
                // start 0 ends at index 3.
                index = MathUtil.floor(InterpolationSearch.spacing) + start - 1;
                value = SampleTable.VALUES[start];
                end = index;

                // Past the table, previous stays 0.0, but nothing is rendered because end >=
                // count.
                if(index < count)
                {
                    previous = SampleTable.VALUES[index];
                }
            }

            boolean advance;

            if(end >= count)
            {
                advance = false;
            }
            else
            {
                if(InterpolationSearch.mode != Mode.DIRECT)
                {
                    if(InterpolationSearch.mode == Mode.PREVIOUS)
                    {
                        value = previous;
                    }
                    else
                    {
                        // Any mode other than DIRECT or PREVIOUS uses the midpoint: previous 1.5
                        // and time 2.0 give 1.75.
                        value = 0.5 * (previous + value);
                    }
                }

                // Only the linear phase can advance, and only while the start sample lies before
                // the current time.
                advance = InterpolationSearch.phase == Phase.LINEAR && SampleTable.VALUES[start] < time;

                if(InterpolationSearch.phase == Phase.INDEXED || advance)
                {
                    InterpolationSearch.renderRange(member, value, start, end);
                }
                else
                {
                    InterpolationSearch.renderPoint(CurveSampler.getDefault(), value, 0.0);
                }
            }

            // without an advance the same start index is processed again
            if(InterpolationSearch.phase == Phase.INDEXED || advance)
            {
                // The next chunk begins after end, so ranges never overlap, and an end past the
                // table stops the loop.
                start = end + 1;
            }
        }
        while(start <= count - 1);
    }

}
