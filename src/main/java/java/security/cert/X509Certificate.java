/*
 * Caches issuer and subject principals for X.509 certificates, filling each on first request
 * through X509CertImpl's static extractors, which parse this certificate's encoded bytes.
 */
package java.security.cert;

import com.fenreren.support.security.x509.X509CertImpl;

import javax.security.auth.x500.X500Principal;

public abstract class X509Certificate extends Certificate implements X509Extension {

	private static final long serialVersionUID = -2491127588187038216L;

	private X500Principal issuerX500Principal;
	private X500Principal subjectX500Principal;

    /**
     * Constructor for subclasses to call.
     */
    protected X509Certificate() {
        // Fixes the type reported by the Certificate base to X.509.
        super("X.509");
    }

    public X500Principal getIssuerX500Principal() {
    	// Null means not yet extracted; a parse failure throws RuntimeException and leaves the
    	// field null, so a later call retries.
    	if(this.issuerX500Principal==null) {
    		this.issuerX500Principal = X509CertImpl.getIssuerX500Principal(this);
    	}
    	return this.issuerX500Principal;
    }

    public X500Principal getSubjectX500Principal() {
    	if(this.subjectX500Principal ==null) {
    		this.subjectX500Principal = X509CertImpl.getSubjectX500Principal(this);
    	}
    	return this.subjectX500Principal;
    }
}
