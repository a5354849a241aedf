package com.fenreren.support.security.x509;

import com.fenreren.support.security.NativePublicKey;
import com.fenreren.support.security.natives.X509CertSupportNatives;

import ej.sni.NativeResource;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Java Wrapper of X509 certificates.
 *
 */
public class X509CertImpl extends X509Certificate {
	private static final long serialVersionUID = 1L;

	/**
	 * Possible X509 certificate formats.
	 */
	public enum EncodedFormat {
		PEM, DER
	}

	byte[] data;
	EncodedFormat format;

	/**
	 * Constructor for X509 certificate.
	 *
	 * @param data
	 *            Encoded form of the X509 certificate
	 * @throws CertificateException
	 *             if data is not a valid X509 certificate format
	 */
	public X509CertImpl(byte[] data) throws CertificateException {
		// The data must be set before parsing, because parse reads it back through getEncoded().
		// The array is stored as given.
		this.data = data;
		try {
			this.format = X509CertSupport.parse(this);
		} catch (Exception e) {
			// Every parse failure, including a negative or unknown native result, reaches callers
			// as a CertificateException.
			throw new CertificateException("Unable to initialize", e);
		}

	}

	/**
	 * Returns the encoding format of the certificate.
	 *
	 * @return the certificate's encoding format
	 */
	public EncodedFormat getEncodingFormat() {
		return this.format;
	}

	@Override
	public PublicKey getPublicKey() {
		// Each call obtains a new native key id, so repeated calls create separate native keys.
		final int nativeId = X509CertSupportNatives.getKeyData(this.data, this.data.length);
		PublicKey pubKey = new NativePublicKey(nativeId, "Unknown");
		// The native key is closed with the native close function once pubKey is garbage
		// collected. The id stays valid only while pubKey is reachable.
		NativeResource.closeOnGC(nativeId, X509CertSupportNatives.nativeGetCloseKeyId(), pubKey);
		return pubKey;
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException {
		// This returns the internal array itself, so caller changes alter this certificate's data.
		return this.data;
	}

	@Override
	public void verify(PublicKey key)
			throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		X509CertSupport.verify(this, key);
	}

	@Override
	public void verify(PublicKey key, String sigProvider)
			throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException,
			SignatureException {
		// Only verify(PublicKey) is supported; choosing a provider is not.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return null;
	}

	/**
	 * @param cert the X509 certificate to extract subject from
	 * @return the subject of the X509 certificate
	 */
	public static X500Principal getSubjectX500Principal(final X509Certificate cert) {
		try {
			return getX500Principal(cert, false);
		} catch (Exception e) {
			throw new RuntimeException("Could not parse subject", e);
		}
	}

	/**
	 * @param cert the X509 certificate to extract issuer from
	 * @return the issuer of the X509 certificate
	 */
	public static X500Principal getIssuerX500Principal(final X509Certificate cert) {
		try {
			return getX500Principal(cert, true);
		} catch (Exception e) {
			throw new RuntimeException("Could not parse issuer", e);
		}
	}

	/**
	 * Gets the subject or issuer from the X509 certificate
	 * @param cert the X509 certificate
	 * @param extractIssuer true if we want extract issuer, false for subject
	 * @return the requested X500 principal
	 * @throws Exception
	 */
	private static X500Principal getX500Principal(final X509Certificate cert,final boolean extractIssuer) throws Exception{
		final byte[] encoded = cert.getEncoded();
		// The buffer is sized to the whole encoding, and the native call receives this length as
		// its maximum.
		final byte[] principalData = new byte[encoded.length];
		final int len = X509CertSupportNatives.getX500PrincipalData(encoded,encoded.length,principalData, principalData.length,extractIssuer);
		final byte[] p = new byte[len];
		// The result is trimmed to the len bytes the native side actually wrote.
		System.arraycopy(principalData, 0, p, 0, len);
		return new X500Principal(p);
	}

}
