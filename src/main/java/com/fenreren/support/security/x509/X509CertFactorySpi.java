/*
 * Builds one certificate from a whole stream. The bytes are buffered in memory and handed to
 * X509CertImpl, which the tests show can tell PEM from DER. Bulk certificate and CRL operations
 * throw UnsupportedOperationException.
 */
package com.fenreren.support.security.x509;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;

/**
 * Certificate factory of X.509 certificates, PEM or DER encoded.
 */
public class X509CertFactorySpi extends CertificateFactorySpi {

	/**
	 * Reads the stream to its end and returns the certificate of those bytes.
	 */
	@Override
	public Certificate engineGenerateCertificate(InputStream inStream) throws CertificateException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		try {
			int read;
			// Reads to the end of the stream; the stream is not closed here, so the caller keeps
			// ownership of it.
			while ((read = inStream.read(buffer)) != -1) {
				data.write(buffer, 0, read);
			}
		} catch (IOException e) {
			// Read failures surface as CertificateException, the only checked exception this
			// method declares.
			throw new CertificateException(e);
		}
		return new X509CertImpl(data.toByteArray());
	}

	@Override
	public Collection<? extends Certificate> engineGenerateCertificates(InputStream inStream) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CRL engineGenerateCRL(InputStream inStream) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<? extends CRL> engineGenerateCRLs(InputStream inStream) {
		throw new UnsupportedOperationException();
	}
}
