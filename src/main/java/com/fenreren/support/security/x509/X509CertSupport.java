package com.fenreren.support.security.x509;

import com.fenreren.support.security.NativeKey;
import com.fenreren.support.security.natives.X509CertSupportNatives;
import com.fenreren.support.security.x509.X509CertImpl.EncodedFormat;

import java.io.IOException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;

/**
 *
 * Java support for X509 certificates.
 *
 */
public class X509CertSupport {

	/**
	 * Parses a X509 certificate and returns the encoding format.
	 * @param cert X509 certificates
	 * @return X509 certificate encoding format
	 * @throws CertificateException if data is not an valid encoded X509 certificate
	 * @throws IOException if the given data is not a valid X509 certificate
	 */
	public static EncodedFormat parse(X509CertImpl cert) throws CertificateException, IOException{
		byte[] data = cert.getEncoded();
		int ret = X509CertSupportNatives.parse(data, 0, data.length);
		// A negative native result (-1 or -2) fails before the format is mapped.
		if(ret < 0){
			throw new IOException("Unable to parse certificate");
		}
		switch (ret) {
		// Native result 0 maps to PEM and 1 to DER. Any other non-negative value is rejected
		// below.
		case 0:
			return EncodedFormat.PEM;
		case 1:
			return EncodedFormat.DER;
		default:
			throw new IOException("Unsupported certificate format. Only DER and PEM enconded format are supported.");
		}
	}

	/**
	 * Verifies a X509 signature
	 * @param cert the given certificate to verify
	 * @param key the key to use for verification
	 * @throws CertificateEncodingException
	 * @throws SignatureException if the signature does not match the key
	 */
	public static void verify(X509CertImpl cert, PublicKey key) throws CertificateEncodingException, SignatureException {
		byte[] data = cert.getEncoded();
		// Only NativeKey instances work here; any other PublicKey causes a ClassCastException.
		int nativeId = ((NativeKey) key).getNativeId();
		int ret = X509CertSupportNatives.verify(data, data.length, nativeId);
		// Only zero means failure; any non-zero native result counts as verified.
		if (ret == 0) {
			throw new SignatureException("Certificate signature verification failed");
		}
	}

}
