/*
 * Runs the library end to end from the command line. It generates an EC key pair on a named curve,
 * rebuilds each key through KeyFactory from its own encoding, and prints the format, the size and
 * whether the rebuilt encoding matches. With one argument it also parses that certificate file and
 * prints its names. With a second argument it verifies the first certificate against the second
 * one's public key.
 */
package com.fenreren.support.security.test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

/**
 * Uses the library as its caller would: generates an EC key pair, then rebuilds both keys from
 * their encodings; then prints the subject and issuer of the certificate file named first, and
 * checks it with the public key of the certificate file named second.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		// Only the curve is given, so the generator's key size stays at its initial 0 and the
		// named curve decides the key.
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = generator.generateKeyPair();
		KeyFactory factory = KeyFactory.getInstance("EC");
		PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));
		PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
		System.out.println("private key: " + privateKey.getFormat() + ", " + privateKey.getEncoded().length
				+ " bytes, rebuilt alike: " + Arrays.equals(privateKey.getEncoded(), pair.getPrivate().getEncoded()));
		System.out.println("public key: " + publicKey.getFormat() + ", " + publicKey.getEncoded().length
				+ " bytes, rebuilt alike: " + Arrays.equals(publicKey.getEncoded(), pair.getPublic().getEncoded()));
		if (args.length > 0) {
			X509Certificate certificate = read(args[0]);
			System.out.println("subject: " + certificate.getSubjectX500Principal());
			System.out.println("issuer: " + certificate.getIssuerX500Principal());
			if (args.length > 1) {
				// Only a failed signature is caught; other verify failures, such as a key of the
				// wrong type, leave main with their exception.
				try {
					certificate.verify(read(args[1]).getPublicKey());
					System.out.println("signature verified with the key of " + args[1]);
				} catch (SignatureException e) {
					System.out.println("signature not verified with the key of " + args[1]);
				}
			}
		}
	}

	private static X509Certificate read(String file) throws Exception {
		// The file stream is closed after parsing, whether or not parsing succeeds.
		try (InputStream in = new FileInputStream(file)) {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}
}
