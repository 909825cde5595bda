/*
 * Indexes certificates by subject so that cleanChain can find the certificate whose public key
 * verifies a given certificate's signature. buildChain walks SampleTable.points in segments,
 * steered by the static tolerance, phase and mode of InterpolationSearch. Equality and hashing
 * come from the index alone.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.curve15.CertChainCleaner;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public final class CertIssuerIndex extends CertChainCleaner {
	private static String[] labels;
	/**
	 * Maps each subject to its certificates in the order given; a certificate passed twice is kept
	 * once by the set.
	 */
	private final Map<X500Principal, Set<X509Certificate>> 
		certsBySubject;
	
	public CertIssuerIndex( X509Certificate... certs ) {		
		super();
		certsBySubject = new LinkedHashMap<>();
		
		for ( X509Certificate cert : certs ) {
			X500Principal key = cert.getSubjectX500Principal();
			// A null entry in certs throws here when its subject is read.
			Set<X509Certificate> certsForSubject = certsBySubject.get(key);
			if ( certsForSubject == null ) {
				certsForSubject = new LinkedHashSet<>(1);
				certsBySubject.put(key, certsForSubject);
			}
			certsForSubject.add(cert);
		}
	}
	
	@Override
	public void buildChain(CurveSampler sampler, CurveFlattener target) {
		// A zero tolerance hands the whole job to InterpolationSearch and skips the segment loop.
		if ( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		final int count = CurveSampler.count();
		double prevSamp = SampleTable.points[0];
		Profiler.mark();
		
		do {
			double nextSamp = 0.0;
			double samp;
			int idx;
			if ( InterpolationSearch.phase != Phase.ACTIVE ) {
				nextSamp = prevSamp - InterpolationSearch.tolerance*0.001;
				// Skip the samples that lie below the first one
				idx = start;
				while ( idx < count - 1 && SampleTable.points[idx+1] < prevSamp )
					idx++;
				samp = prevSamp;
			} else {
				// The segment end lies MathUtil.ceil(tolerance) minus one past start: if that
				// gives 3 and start is 4, idx is 6 and the next pass begins at 7.
				idx = start + MathUtil.ceil(InterpolationSearch.tolerance) - 1;
				samp = SampleTable.points[start];
				if ( idx < count )
					nextSamp = SampleTable.points[idx];
			}
			
			boolean markActive = false;
			if ( idx < count ) {
				// CURRENT keeps samp, START takes nextSamp, and any other mode takes their
				// midpoint.
				if ( InterpolationSearch.mode != Mode.CURRENT ) {
					if ( InterpolationSearch.mode == Mode.START )
						samp = nextSamp;
					else
						samp = 0.5*(nextSamp + samp);
				}
				
				markActive = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < prevSamp;
				
				if ( InterpolationSearch.phase == Phase.ACTIVE || markActive )
					InterpolationSearch.wrap(sampler, samp, start, idx);
				else
					InterpolationSearch.wrap(CurveSampler.current(), samp, 0.0);
			}
			
			// A written segment moves the start past its last index
			if ( InterpolationSearch.phase == Phase.ACTIVE || markActive )
				start = idx + 1;
			else
				start++;
		} while ( start <= count - 1 );
	}

	@Override
	public X509Certificate cleanChain(X509Certificate cert) {
		// Candidates are tried in insertion order; any exception from verify rejects one, and null
		// means no subject matched or no key verified.
		X500Principal issuer = cert.getIssuerX500Principal();
		Set<X509Certificate> candidates = certsBySubject.get(issuer);
		if ( candidates != null )
			for ( X509Certificate candidate : candidates ) {
				PublicKey key = candidate.getPublicKey();
				try {
					cert.verify(key);
					return candidate;
				} catch ( Exception e ) {
					// Try the next candidate
				}
			}
		return null;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two indexes built from the same certificates compare equal.
		return o == this || o instanceof CertIssuerIndex && ((CertIssuerIndex)o).certsBySubject.equals(certsBySubject);
	}
	
	@Override
	public int hashCode() {
		return certsBySubject.hashCode();
	}
}
