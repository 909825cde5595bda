/*
 * Looks up a trust anchor for a certificate by invoking a reflected method on a wrapped
 * X509TrustManager, and walks a shared sample table in runs whose size and chosen value come from
 * the static tolerance, phase and mode of InterpolationSearch. cleanChain returns the anchor's
 * trusted certificate or null. Equality and the hash both depend on the manager and the method
 * together.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app4.SampleTable;

import app.curve15.CertChainCleaner;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class ReflectiveTrustIndex extends CertChainCleaner {
    /**
     * Invoked with trustManager as receiver and one certificate argument; it must return a
     * TrustAnchor or null, or the cast in cleanChain throws ClassCastException.
     */
    private final Method findMethod;
    private final X509TrustManager trustManager;

    public ReflectiveTrustIndex(X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    @Override
    public X509Certificate cleanChain(X509Certificate cert) {
        try {
            TrustAnchor result = (TrustAnchor)this.findMethod
                    .invoke(this.trustManager, cert);
            if (result == null) {
                return null;
            }

            return result.getTrustedCert();
        } catch (IllegalAccessException e) {
            // The reflected method is expected to be accessible, so an access failure is raised as
            // an AssertionError rather than returned.
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the looked-up method is reported as no anchor found.
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ReflectiveTrustIndex) {
            ReflectiveTrustIndex that = (ReflectiveTrustIndex)other;
            return this.trustManager
                    .equals(that.trustManager)
                    && this.findMethod.equals(that.findMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Both fields equal in equals give equal sums here, which keeps hashCode consistent with
        // equals.
        return this.trustManager.hashCode() + 31 * this.findMethod.hashCode();
    }

    @Override
    public void buildChain(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the run loop and hands the whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double next = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits just below first; for example, first 2.0 and tolerance 5 give 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance over the samples that lie before the first point
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // run of floor(tolerance) samples starting at start
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            // A run that passes the end wraps nothing; outside ACTIVE, start then moves on by one.
            if (last >= count) {
                end = 0;
            } else {
                // CURRENT keeps value, START takes next, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // end is reused as a flag, set to 1 only in PENDING when the sample at start lies
                // below first.
                if (InterpolationSearch.phase != Phase.PENDING
                        || !(SampleTable.points[start] < first)) {
                    end = 0;
                } else {
                    end = 1;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the handled run, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                start = last + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }

    private static String[] tags;

}
