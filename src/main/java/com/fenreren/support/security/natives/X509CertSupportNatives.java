package com.fenreren.support.security.natives;

import ej.sni.NativeException;

/**
 * X509 certificates native methods.
 */
public class X509CertSupportNatives {

	/**
	 * Parses X509 certificates.
	 *
	 * @param data
	 *            certificates data
	 * @param length
	 *            number of bytes in data
	 * @return the encoded format of certificate, -1 if format not supported, -2
	 *         otherwise
	 */
	public static native int parse(byte[] data, int offset, int length);

	/**
	 * Retrieves the public key id stored in a X509 certificate.
	 *
	 * @param data
	 *            X509 certificate data
	 * @param length
	 *            the number of bytes in data
	 * @return the native id of the public key.
	 */
	public static native int getKeyData(byte[] data, int length) throws NativeException;

	/**
	 * Returns the id of the native function that closes a key.
	 */
	public static native int nativeGetCloseKeyId();

	/**
	 *
	 * @param data
	 *            the data of the X509 certificate
	 * @param dataLength
	 *            the number of bytes in data
	 * @param principalData
	 *            the data of X500 principal of the X509 certificate
	 * @param principalEncodedLength
	 *            the max length of the principalData array
	 * @param issuer
	 *            flag which indicates whether we want to extract issuer or
	 *            subject from certificate
	 * @return the actual number of byte of the X500 principal of the certificate
	 * @throws NativeException
	 *             if the certificate provided is null
	 */
	public static native int getX500PrincipalData(byte[] data, int dataLength, byte[] principalData,
			int principalEncodedLength, boolean issuer) throws NativeException;

	/**
	 * Verifies the signature of X509 certificates with provided public key.
	 *
	 * @param data
	 *            certificates data
	 * @param length
	 *            number of bytes in data
	 * @param keyId
	 *            native id of the public key
	 * @return non zero value if verification success, 0 otherwise.
	 * @throws NativeException
	 */
	public static native int verify(byte[] data, int length, int keyId) throws NativeException;
}
