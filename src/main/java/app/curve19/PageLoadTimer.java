/*
 * Records, for each page id, when a status-zero page-load event last arrived on the client event
 * bus, and reports how long ago that was; register must be called before any events are received.
 * flattenCurve walks the sample table and groups indices into segments. The size or extent of each
 * segment is set by the shared InterpolationSearch tolerance, phase and mode, and each segment's
 * chosen progress value is passed to InterpolationSearch.wrap.
 */
package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Date;
import java.util.HashMap;

import app.curve.fit.Context;

import app.curve9.PageLoadEvent;

import app.geometry.EventHandler;

import app.curve12.BusEvent;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ClientState;

public class PageLoadTimer {

    private static String[] keyNames;

    private Context context;
    /**
     * Maps each page id to the time of its latest status-zero load; a later load overwrites the
     * earlier one.
     */
    private HashMap<Integer, Date> loadTimes;

    public PageLoadTimer() {
        context = Context.create();

        loadTimes = new HashMap<Integer, Date>();
    }

    public void register(){
        ClientState clientState = ClientState.getInstance();
        // Until this subscription is made, onPageLoaded receives nothing and every id reads as
        // unknown.
        clientState.getEventBus().subscribe(this);

    }

    @EventHandler
    private void onPageLoaded(BusEvent event){
        if(event.getPayload() instanceof PageLoadEvent) {
            PageLoadEvent pageResponseEvent = (PageLoadEvent)event.getPayload();
            // Events with a non-zero status are ignored, so the stored time stays at the last
            // status-zero load.
            if(pageResponseEvent.getStatus() != 0){
                return;
            }
            loadTimes.put(pageResponseEvent.getId(), new Date());
        }
    }

    public long getAgeMillis(int pageId){
        // Id -1 reads as age zero, while an unknown id reads as Integer.MAX_VALUE milliseconds,
        // which is very old.
        if(pageId == -1){
            return 0;
        } else if(loadTimes.containsKey(pageId)){
            long lastLoadInMillis = loadTimes.get(pageId).getTime();
            long now = System.currentTimeMillis();
            return now - lastLoadInMillis;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    public void flattenCurve(CurveSampler sampler, CurveFlattener Target22) {
        // With zero tolerance the segment loop never runs.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int i = 0;
        int pointCount = CurveSampler.count();
        double targetProgress = SampleTable.points[0];
        Profiler.mark();

        while(true) {
            int segmentEnd;
            double leftBound = 0;
            double currentProgress;

            if(InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 1E-3, so tolerance 5 with target 0.2 gives a leftBound of
                // 0.195.
                leftBound = targetProgress - InterpolationSearch.tolerance * 1E-3;
                int scan = i;
                while(scan < pointCount - 1 && SampleTable.points[scan + 1] < targetProgress) {
                    ++scan;
                }

                segmentEnd = scan;
                currentProgress = targetProgress;
            } else {
                // In the active phase a segment spans tolerance points, so tolerance 4 with i = 2
                // gives segmentEnd 5.
                segmentEnd = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
                currentProgress = SampleTable.points[i];
                if(segmentEnd < pointCount) {
                    leftBound = SampleTable.points[segmentEnd];
                }
            }

            boolean advance = false;
            // A segment running past the table end is not passed on, but the index still advances.
            if(segmentEnd < pointCount) {
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, so 0.2 and 0.4
                        // give 0.3.
                        currentProgress = 0.5 * (leftBound + currentProgress);
                    } else {
                        currentProgress = leftBound;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < targetProgress;
                if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, currentProgress, i, segmentEnd);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), currentProgress, 0.0);
                }
            }

            // Either step past the segment or move one start index on
            int next;
            if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = segmentEnd + 1;
            } else {
                next = i + 1;
            }

            i = next;
            // Stops once the next start index passes the last point.
            if(next > pointCount - 1) {
                return;
            }
        }
    }
}
