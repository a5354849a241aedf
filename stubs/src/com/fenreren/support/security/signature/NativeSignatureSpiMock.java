package com.fenreren.support.security.signature;

import java.util.Arrays;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.digests.NullDigest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.RSADigestSigner;

import com.fenreren.support.security.NativeLayer;
import com.fenreren.support.security.SecurityErrorConstants;

import ej.sni.SNI;

/**
 * Stand-in for the device's natives of NativeSignatureSpi, on BouncyCastle: signs and verifies
 * SHA-256 digests.
 */
public class NativeSignatureSpiMock {

	/** Algorithm id of SHA256withRSA. */
	public static final int RSA = 0;

	/** Algorithm id of SHA256withECDSA. */
	public static final int ECDSA = 1;

	public static int nativeGetAlgorithmDescription(byte[] algorithm, byte[] messageDigestAlgorithmName,
			int messageDigestAlgorithmNameSize) {
		int id = NativeLayer.lookup(algorithm, "SHA256withRSA", "SHA256withECDSA");
		if (id != -1) {
			SNI.toCString("SHA-256", messageDigestAlgorithmName);
		}
		return id;
	}

	public static int nativeSign(int algorithmId, int keyId, byte[] digest, int digestLength, byte[] signature,
			int signatureSize) {
		try {
			Signer signer = signer(algorithmId, true, NativeLayer.get(keyId, AsymmetricKeyParameter.class));
			signer.update(digest, 0, digestLength);
			return NativeLayer.copy(signer.generateSignature(), signature, 0, signatureSize);
		} catch (Exception e) {
			throw NativeLayer.error(SecurityErrorConstants.J_BAD_FUNC_ARG, e);
		}
	}

	public static int nativeVerify(int algorithmId, int keyId, byte[] digest, int digestLength, byte[] signature,
			int signatureLength) {
		try {
			Signer signer = signer(algorithmId, false, NativeLayer.get(keyId, AsymmetricKeyParameter.class));
			signer.update(digest, 0, digestLength);
			return signer.verifySignature(Arrays.copyOf(signature, signatureLength)) ? 1 : 0;
		} catch (RuntimeException e) {
			// A key of another kind does not verify.
			return 0;
		}
	}

	private static Signer signer(int algorithmId, boolean sign, CipherParameters key) {
		Signer signer = algorithmId == RSA ? new RSADigestSigner(new NullDigest(), NISTObjectIdentifiers.id_sha256)
				: new DSADigestSigner(new ECDSASigner(), new NullDigest());
		signer.init(sign, key);
		return signer;
	}
}
