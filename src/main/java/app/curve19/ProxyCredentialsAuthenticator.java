/*
 * Supplies a fixed username and password to Java's proxy authentication, and walks the shared
 * SampleTable.points array, passing windows or single samples to InterpolationSearch.wrap.
 * InterpolationSearch.tolerance sets the window width: a time offset unless phase is ACTIVE, then
 * a sample count. InterpolationSearch.mode picks whether the reported value is the sample itself,
 * the window edge or their midpoint. A zero tolerance skips the walk and passes this authenticator
 * and the sampler to InterpolationSearch.wrap.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class ProxyCredentialsAuthenticator extends Authenticator {

    private static String[] sampleCache;

    public final String username;
    public final String password;

    public ProxyCredentialsAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // A new char array is built on each call from the stored password.
        return new PasswordAuthentication(username, password.toCharArray());
    }

    public void resolveChallenge(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double windowValue = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tolerance is given in milliseconds here
                windowValue = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extends end while the following sample lies below the first sample, stopping at
                // the last index.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // tolerance is given as a number of samples here
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    windowValue = SampleTable.points[end];
                }
            }
            int next;
            // Only the ACTIVE branch can push end past the last index; the loop then ends because
            // next exceeds count - 1.
            if (end >= count) {
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                    next = end + 1;
                } else {
                    next = start;
                }
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint mode, e.g. value 1.0 and windowValue 2.0 give 1.5.
                        value = 0.5 * (windowValue + value);
                    } else {
                        value = windowValue;
                    }
                }
                // Holds only in PENDING phase and only for a sample below the first one.
                boolean inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Other samples are reported singly against the sampler's current state with a
                    // zero offset.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // An applied window moves start past its end; otherwise start moves one sample on.
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    next = end + 1;
                } else {
                    next = start + 1;
                }
            }
            start = next;
            // The walk stops once start would pass the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }

}
