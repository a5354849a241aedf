/*
 * Checks key pair generation and key rebuilding against an independent parser. Generated RSA and
 * EC public keys are decoded with Bouncy Castle to confirm the modulus size, exponent and named
 * curve, while KeyFactory round trips must reproduce the same encodings. It also covers refused
 * algorithms and specs, and the format, repeated encoding and destroy behaviour of native keys.
 * The generate helper is shared with the other test classes.
 */
package com.fenreren.support.security.test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.junit.jupiter.api.Test;

import com.fenreren.support.security.NativePrivateKey;
import com.fenreren.support.security.NativePublicKey;

class KeyPairTest {

	/**
	 * Wraps the checked lookup failure in AssertionError, so callers such as the signature and
	 * certificate tests need no throws clause for it.
	 */
	static KeyPair generate(String algorithm, int keysize) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
			generator.initialize(keysize);
			return generator.genKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void generatesKeyPairsOfTheAskedSizeOrCurve() throws Exception {
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
		// F0 is the public exponent 3, unlike the generator's default F4, so the later exponent
		// check proves the spec reached the native side; the generator ignores the SecureRandom.
		rsa.initialize(new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F0), new SecureRandom());
		KeyPair pair = rsa.generateKeyPair();
		assertTrue(pair.getPublic() instanceof NativePublicKey);
		assertTrue(pair.getPrivate() instanceof NativePrivateKey);
		assertEquals("RSA", pair.getPrivate().getAlgorithm());
		RSAKeyParameters rsaKey = (RSAKeyParameters) PublicKeyFactory.createKey(pair.getPublic().getEncoded());
		assertEquals(1024, rsaKey.getModulus().bitLength());
		assertEquals(BigInteger.valueOf(3), rsaKey.getExponent());

		KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
		ec.initialize(new ECGenParameterSpec("secp384r1"));
		assertEquals(SECObjectIdentifiers.secp384r1, curve(ec.generateKeyPair().getPublic()));
		// Key size 521 with no curve lets the native side choose, and the test expects it to pick
		// secp521r1.
		assertEquals(SECObjectIdentifiers.secp521r1, curve(generate("EC", 521).getPublic()));

		assertThrows(NoSuchAlgorithmException.class, () -> KeyPairGenerator.getInstance("DSA"));
	}

	private static Object curve(PublicKey key) throws Exception {
		// The cast to ECNamedDomainParameters holds only when the encoding names its curve rather
		// than listing explicit parameters.
		ECPublicKeyParameters ecKey = (ECPublicKeyParameters) PublicKeyFactory.createKey(key.getEncoded());
		return ((ECNamedDomainParameters) ecKey.getParameters()).getName();
	}

	@Test
	void keyFactoryRebuildsKeysFromTheirEncodings() throws Exception {
		for (String algorithm : new String[] { "RSA", "EC" }) {
			KeyPair pair = generate(algorithm, algorithm.equals("RSA") ? 1024 : 256);
			KeyFactory factory = KeyFactory.getInstance(algorithm);
			PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));
			PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
			// Rebuilt keys must encode to exactly the bytes they were built from, for both
			// algorithms.
			assertArrayEquals(pair.getPrivate().getEncoded(), privateKey.getEncoded());
			assertArrayEquals(pair.getPublic().getEncoded(), publicKey.getEncoded());
			assertEquals(algorithm, publicKey.getAlgorithm());
		}
	}

	@Test
	void keyFactoryRefusesUnknownAlgorithmsAndOtherSpecs() throws Exception {
		assertThrows(NoSuchAlgorithmException.class, () -> KeyFactory.getInstance("DSA"));
		KeyPair pair = generate("EC", 256);
		KeyFactory factory = KeyFactory.getInstance("EC");
		// The two decoders throw different exceptions for a swapped spec: InvalidKeySpecException
		// for a private key and IllegalArgumentException for a public one.
		assertThrows(InvalidKeySpecException.class,
				() -> factory.generatePrivate(new X509EncodedKeySpec(pair.getPublic().getEncoded())));
		assertThrows(IllegalArgumentException.class,
				() -> factory.generatePublic(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded())));
	}

	@Test
	void nativeKeysGiveTheirFormatAndEncodingAndDestroy() throws Exception {
		KeyPair pair = generate("EC", 256);
		PrivateKey privateKey = pair.getPrivate();
		assertEquals("X.509", pair.getPublic().getFormat());
		assertEquals("PKCS#8", privateKey.getFormat());
		// The same array instance is expected from both calls, so the encoding is made once and
		// kept.
		assertSame(privateKey.getEncoded(), privateKey.getEncoded());
		assertFalse(privateKey.isDestroyed());
		// After destroy, the key must report itself destroyed.
		privateKey.destroy();
		assertTrue(privateKey.isDestroyed());
	}
}
