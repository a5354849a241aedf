package com.fenreren.support.security.keypairgen;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;

import com.fenreren.support.security.NativeLayer;
import com.fenreren.support.security.SecurityErrorConstants;

import ej.sni.SNI;

/**
 * Stand-in for the device's natives of NativeKeyPairGeneratorSpi, on BouncyCastle: RSA of 2048 bits
 * and EC on secp256r1 unless told otherwise.
 */
public class NativeKeyPairGeneratorSpiMock {

	/** Algorithm id of RSA; EC's is 1. */
	public static final int RSA = 0;

	public static int nativeGetAlgorithm(byte[] algorithm) {
		return NativeLayer.lookup(algorithm, "RSA", "EC");
	}

	public static int nativeGenerateKeyPair(int algorithmId, int keySize, int publicExponent, byte[] curveName,
			byte[] publicKeyId) {
		AsymmetricCipherKeyPairGenerator generator;
		try {
			if (algorithmId == RSA) {
				generator = new RSAKeyPairGenerator();
				generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(publicExponent), new SecureRandom(),
						keySize == 0 ? 2048 : keySize, 100));
			} else {
				String curve = SNI.toJavaString(curveName);
				curve = curve.isEmpty() ? "secp" + (keySize == 0 ? 256 : keySize) + "r1" : curve;
				generator = new ECKeyPairGenerator();
				generator.init(new ECKeyGenerationParameters(
						ECNamedDomainParameters.lookup(ECNamedCurveTable.getOID(curve)), new SecureRandom()));
			}
		} catch (RuntimeException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_BAD_FUNC_ARG, e);
		}
		AsymmetricCipherKeyPair pair = generator.generateKeyPair();
		NativeLayer.writeInt(publicKeyId, 0, NativeLayer.add(pair.getPublic()));
		return NativeLayer.add(pair.getPrivate());
	}
}
