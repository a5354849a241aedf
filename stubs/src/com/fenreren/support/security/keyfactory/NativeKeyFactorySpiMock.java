package com.fenreren.support.security.keyfactory;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import com.fenreren.support.security.NativeLayer;
import com.fenreren.support.security.SecurityErrorConstants;
import com.fenreren.support.security.keypairgen.NativeKeyPairGeneratorSpiMock;

/**
 * Stand-in for the device's natives of NativeKeyFactorySpi, on BouncyCastle.
 */
public class NativeKeyFactorySpiMock {

	public static int nativeGetAlgorithmDescription(byte[] algorithm) {
		return NativeKeyPairGeneratorSpiMock.nativeGetAlgorithm(algorithm);
	}

	public static int nativeGeneratePrivate(int algorithmId, byte[] encoded, int length) {
		try {
			return add(algorithmId, PrivateKeyFactory.createKey(java.util.Arrays.copyOf(encoded, length)));
		} catch (java.io.IOException | RuntimeException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_ASN_INPUT_ERROR, e);
		}
	}

	public static int nativeGeneratePublic(int algorithmId, byte[] encoded, int length) {
		try {
			return add(algorithmId, PublicKeyFactory.createKey(java.util.Arrays.copyOf(encoded, length)));
		} catch (java.io.IOException | RuntimeException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_ASN_INPUT_ERROR, e);
		}
	}

	private static int add(int algorithmId, AsymmetricKeyParameter key) {
		if ((algorithmId == NativeKeyPairGeneratorSpiMock.RSA) != key instanceof RSAKeyParameters) {
			throw new IllegalArgumentException("Not a key of algorithm " + algorithmId);
		}
		return NativeLayer.add(key);
	}
}
