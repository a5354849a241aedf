package com.fenreren.support.security.test;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

/**
 * Uses the library as its caller would: generates an EC key pair, then rebuilds both keys from
 * their encodings.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = generator.generateKeyPair();
		KeyFactory factory = KeyFactory.getInstance("EC");
		PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));
		PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
		System.out.println("private key: " + privateKey.getFormat() + ", " + privateKey.getEncoded().length
				+ " bytes, rebuilt alike: " + Arrays.equals(privateKey.getEncoded(), pair.getPrivate().getEncoded()));
		System.out.println("public key: " + publicKey.getFormat() + ", " + publicKey.getEncoded().length
				+ " bytes, rebuilt alike: " + Arrays.equals(publicKey.getEncoded(), pair.getPublic().getEncoded()));
	}
}
