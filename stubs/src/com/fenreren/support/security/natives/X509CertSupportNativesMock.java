package com.fenreren.support.security.natives;

import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.util.io.pem.PemReader;

import com.fenreren.support.security.NativeLayer;
import com.fenreren.support.security.SecurityErrorConstants;
import com.fenreren.support.security.signature.NativeSignatureSpiMock;

/**
 * Stand-in for the device's natives of X509CertSupportNatives, on BouncyCastle: each takes a PEM
 * or DER certificate.
 */
public class X509CertSupportNativesMock {

	public static int parse(byte[] data, int offset, int length) {
		try {
			byte[] certificate = Arrays.copyOfRange(data, offset, offset + length);
			certificate(certificate, length);
			return isPem(certificate) ? 0 : 1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public static int getKeyData(byte[] data, int length) {
		try {
			return NativeLayer.add(PublicKeyFactory.createKey(certificate(data, length).getSubjectPublicKeyInfo()));
		} catch (java.io.IOException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_PUBLIC_KEY_ERROR, e);
		}
	}

	public static int nativeGetCloseKeyId() {
		return NativeLayer.CLOSE_ID;
	}

	public static int getX500PrincipalData(byte[] data, int dataLength, byte[] principalData,
			int principalEncodedLength, boolean issuer) {
		Certificate certificate = certificate(data, dataLength);
		try {
			byte[] name = (issuer ? certificate.getIssuer() : certificate.getSubject()).getEncoded(ASN1Encoding.DER);
			return NativeLayer.copy(name, principalData, 0, principalEncodedLength);
		} catch (java.io.IOException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_SUBJECT_ERROR, e);
		}
	}

	public static int verify(byte[] data, int length, int keyId) {
		Certificate certificate = certificate(data, length);
		ASN1ObjectIdentifier algorithm = certificate.getSignatureAlgorithm().getAlgorithm();
		int algorithmId = algorithm.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption) ? NativeSignatureSpiMock.RSA
				: algorithm.equals(X9ObjectIdentifiers.ecdsa_with_SHA256) ? NativeSignatureSpiMock.ECDSA : -1;
		if (algorithmId == -1) {
			return 0;
		}
		byte[] digest = new byte[32];
		SHA256Digest sha256 = new SHA256Digest();
		try {
			byte[] tbs = certificate.getTBSCertificate().getEncoded(ASN1Encoding.DER);
			sha256.update(tbs, 0, tbs.length);
		} catch (java.io.IOException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_CERT_PARSE_ERROR, e);
		}
		sha256.doFinal(digest, 0);
		byte[] signature = certificate.getSignature().getOctets();
		return NativeSignatureSpiMock.nativeVerify(algorithmId, keyId, digest, digest.length, signature,
				signature.length);
	}

	private static boolean isPem(byte[] data) {
		return new String(data, 0, Math.min(data.length, 10), java.nio.charset.StandardCharsets.US_ASCII)
				.equals("-----BEGIN");
	}

	private static Certificate certificate(byte[] data, int length) {
		try {
			byte[] der = Arrays.copyOf(data, length);
			if (isPem(der)) {
				der = new PemReader(new InputStreamReader(new ByteArrayInputStream(der))).readPemObject().getContent();
			}
			return Certificate.getInstance(der);
		} catch (Exception e) {
			throw NativeLayer.error(SecurityErrorConstants.J_CERT_PARSE_ERROR, e);
		}
	}
}
