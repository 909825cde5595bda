package app.curve15;

import java.security.cert.X509Certificate;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * The trusted roots that a TLS certificate chain is cleaned against: for a certificate it gives the
 * trusted certificate that issued and signed it, so that a chain can be cut at its trusted root.
 */
public abstract class CertChainCleaner {

	/**
	 * @return the trusted certificate whose subject is the certificate's issuer and whose key
	 *         verifies its signature, or null if there is none
	 */
	public abstract X509Certificate cleanChain(X509Certificate cert);

	/** Without a walk of its own an index hands the whole sample table over at once. */
	public void buildChain(CurveSampler sampler, CurveFlattener flattener) {
		InterpolationSearch.wrap(this, sampler);
	}
}
