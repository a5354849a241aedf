package com.fenreren.support.security.keypairgen;

import com.fenreren.support.security.NativePrivateKey;
import com.fenreren.support.security.NativePublicKey;
import com.fenreren.support.security.natives.X509CertSupportNatives;

import ej.annotation.Nullable;
import ej.bon.ByteArray;
import ej.sni.NativeResource;
import ej.sni.SNI;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * Key pair generator whose keys are made on the native side, with the native random source; a
 * given random is not used.
 */
public class NativeKeyPairGeneratorSpi extends KeyPairGeneratorSpi {

	private final int nativeAlgorithmId;

	private final String algorithm;

	/**
	 * 0 lets the native side choose.
	 */
	private int keySize;

	/**
	 * F4 unless an RSAKeyGenParameterSpec sets another exponent; every plain size init restores
	 * it.
	 */
	private int publicExponent = RSAKeyGenParameterSpec.F4;

	@Nullable
	private String curveName;

	public NativeKeyPairGeneratorSpi(int nativeAlgorithmId, String algorithm) {
		this.nativeAlgorithmId = nativeAlgorithmId;
		this.algorithm = algorithm;
	}

	/**
	 * Resets exponent and curve, so a curve set earlier does not outlive a size-based init. The
	 * random is ignored.
	 */
	@Override
	public void initialize(int keysize, @Nullable SecureRandom random) {
		this.keySize = keysize;
		this.publicExponent = RSAKeyGenParameterSpec.F4;
		this.curveName = null;
	}

	@Override
	public void initialize(AlgorithmParameterSpec params, @Nullable SecureRandom random)
			throws InvalidAlgorithmParameterException {
		if (params instanceof RSAKeyGenParameterSpec) {
			RSAKeyGenParameterSpec spec = (RSAKeyGenParameterSpec) params;
			// The size overload resets the exponent, so the spec's exponent is set only after it.
			initialize(spec.getKeysize(), random);
			this.publicExponent = spec.getPublicExponent();
		} else if (params instanceof ECGenParameterSpec) {
			// Only the curve is set; keySize and the exponent stay as the last init left them.
			this.curveName = ((ECGenParameterSpec) params).getName();
		} else {
			throw new InvalidAlgorithmParameterException("RSAKeyGenParameterSpec or ECGenParameterSpec expected");
		}
	}

	@Override
	public KeyPair generateKeyPair() {
		String curve = this.curveName == null ? "" : this.curveName;
		// One extra byte for the terminating zero: a 9-character name takes 10 bytes.
		byte[] cCurveName = new byte[curve.length() + 1];
		SNI.toCString(curve, cCurveName);
		// The native call writes the public key id here as a 4-byte int, read back with
		// ByteArray.readInt.
		byte[] publicKeyId = new byte[4];
		int privateKeyId = nativeGenerateKeyPair(this.nativeAlgorithmId, this.keySize, this.publicExponent, cCurveName,
				publicKeyId);
		int publicId = ByteArray.readInt(publicKeyId, 0);
		PublicKey publicKey = new NativePublicKey(publicId, this.algorithm);
		PrivateKey privateKey = new NativePrivateKey(privateKeyId, this.algorithm);
		// Each key is registered for closing under its own id.
		closeOnGC(publicKey, publicId);
		closeOnGC(privateKey, privateKeyId);
		return new KeyPair(publicKey, privateKey);
	}

	private static void closeOnGC(Key key, int nativeId) {
		NativeResource.closeOnGC(nativeId, X509CertSupportNatives.nativeGetCloseKeyId(), key);
	}

	/**
	 * Checks an algorithm given as a C string.
	 *
	 * @return the native algorithm id, or -1 if not supported
	 */
	public static native int nativeGetAlgorithm(byte[] algorithm);

	/**
	 * Generates a key pair of the given size, or on the curve named by a non-empty C string, and
	 * writes the public key id as an int.
	 *
	 * @return the private key id
	 */
	private static native int nativeGenerateKeyPair(int algorithmId, int keySize, int publicExponent,
			byte[] curveName, byte[] publicKeyId);
}
