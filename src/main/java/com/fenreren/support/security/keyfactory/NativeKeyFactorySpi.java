/*
 * Turns encoded keys into native keys. A PKCS#8 spec goes to the native private-key decoder and an
 * X.509 spec to the public one, and each returns an id on the native side. The id is wrapped in a
 * NativePrivateKey or NativePublicKey that carries this factory's algorithm name. It is then
 * registered with NativeResource, so the native key is released through the key close function of
 * X509CertSupportNatives once the Java key is collected.
 */
package com.fenreren.support.security.keyfactory;

import com.fenreren.support.security.NativePrivateKey;
import com.fenreren.support.security.NativePublicKey;
import com.fenreren.support.security.natives.X509CertSupportNatives;

import ej.sni.NativeResource;

import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Key factory that decodes PKCS#8 private keys and X.509 public keys into native keys.
 */
public class NativeKeyFactorySpi extends KeyFactorySpi {

	/**
	 * Id chosen by the native side for the algorithm; both decoders receive it unchanged.
	 */
	private final int nativeAlgorithmId;

	private final String algorithm;

	public NativeKeyFactorySpi(int nativeAlgorithmId, String algorithm) {
		this.nativeAlgorithmId = nativeAlgorithmId;
		this.algorithm = algorithm;
	}

	@Override
	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		// Any other spec, an X509EncodedKeySpec included, is refused here before native code runs.
		if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
			throw new InvalidKeySpecException("PKCS8EncodedKeySpec expected");
		}
		byte[] data = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
		int nativeId = nativeGeneratePrivate(this.nativeAlgorithmId, data, data.length);
		PrivateKey key = new NativePrivateKey(nativeId, this.algorithm);
		// Registration comes after the key object is built, because the key is the object whose
		// collection triggers the close.
		NativeResource.closeOnGC(nativeId, X509CertSupportNatives.nativeGetCloseKeyId(), key);
		return key;
	}

	@Override
	protected PublicKey engineGeneratePublic(KeySpec keySpec) {
		// This path throws the unchecked IllegalArgumentException for a wrong spec, and the key
		// pair tests expect exactly that.
		if (!(keySpec instanceof X509EncodedKeySpec)) {
			throw new IllegalArgumentException("X509EncodedKeySpec expected");
		}
		byte[] data = ((X509EncodedKeySpec) keySpec).getEncoded();
		int nativeId = nativeGeneratePublic(this.nativeAlgorithmId, data, data.length);
		PublicKey key = new NativePublicKey(nativeId, this.algorithm);
		NativeResource.closeOnGC(nativeId, X509CertSupportNatives.nativeGetCloseKeyId(), key);
		return key;
	}

	/**
	 * Checks an algorithm given as a C string.
	 *
	 * @return the native algorithm id, or -1 if not supported
	 */
	public static native int nativeGetAlgorithmDescription(byte[] algorithm);

	private static native int nativeGeneratePrivate(int algorithmId, byte[] encoded, int length);

	private static native int nativeGeneratePublic(int algorithmId, byte[] encoded, int length);
}
