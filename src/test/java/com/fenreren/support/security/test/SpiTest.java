/*
 * Exercises the SPIs obtained from JceSecurity.PROVIDER directly, invoking their protected engine
 * methods by reflection and comparing the results with fixed expected outputs. Each test also
 * checks that state carries over correctly between calls. That covers a cipher reinitialised for
 * decryption, a digest or MAC that starts over after producing output or after reset, and a
 * signature reused for verification. An unsupported name given to the provider must yield null
 * rather than an exception.
 */
package com.fenreren.support.security.test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.JceSecurity;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import com.fenreren.support.security.SecurityProvider;

/**
 * Drives the SPIs through their engine methods, as the platform's front-ends do.
 */
class SpiTest {

	private static final SecurityProvider PROVIDER = JceSecurity.PROVIDER;

	private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Searches the target's class and then each superclass for a method of that name whose
	 * parameters accept the arguments, and invokes the first one found; when several overloads
	 * fit, the order of getDeclaredMethods decides. The underlying exception is rethrown, so
	 * assertThrows sees, for example, InvalidKeyException rather than InvocationTargetException.
	 */
	static Object call(Object target, String name, Object... args) throws Throwable {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
					// Engine methods are protected, so access checks must be lifted before invoke.
					method.setAccessible(true);
					try {
						return method.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			// Primitive parameter types are mapped to their wrappers, so a boxed Integer argument
			// fits an int parameter.
			Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
			// A null argument fits any reference parameter but no primitive one; for instance,
			// engineInit(mode, key, null) matches the three-parameter overload that takes a
			// SecureRandom.
			if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static byte[] hex(String hex) {
		return HexFormat.of().parseHex(hex);
	}

	private static byte[] crypt(CipherSpi cipher, int mode, Key key, byte[] iv, byte[] input) throws Throwable {
		// The IvParameterSpec selects the four-parameter engineInit that takes an
		// AlgorithmParameterSpec, since an IvParameterSpec is not an AlgorithmParameters.
		call(cipher, "engineInit", mode, key, new IvParameterSpec(iv), null);
		return (byte[]) call(cipher, "engineDoFinal", input, 0, input.length);
	}

	@Test
	void cipherMatchesAesVectorsAndRoundTripsPadding() throws Throwable {
		SecretKeySpec key = new SecretKeySpec(hex("2b3f4c92420bce57e3989dce43c2c7c5"), "AES");
		byte[] iv = hex("000102030405060708090a0b0c0d0e0f");
		byte[] plain = hex("6bc1bee22e409f96e93d7e117393172a");
		CipherSpi cbc = PROVIDER.getCipherSpi("AES/CBC/NoPadding");
		byte[] encrypted = crypt(cbc, Cipher.ENCRYPT_MODE, key, iv, plain);
		assertArrayEquals(hex("7649abac8119b246cee98e9b12e9197d"), encrypted);
		assertArrayEquals(iv, (byte[]) call(cbc, "engineGetIV"));
		assertEquals(16, call(cbc, "engineGetBlockSize"));
		// Decrypting reinitialises the same SPI, so the round trip also checks that init replaces
		// the earlier native state.
		assertArrayEquals(plain, crypt(cbc, Cipher.DECRYPT_MODE, key, iv, encrypted));
		// Three arguments reach the SecureRandom overload, which passes no IV, so CBC refuses init
		// with InvalidKeyException.
		assertThrows(InvalidKeyException.class, () -> call(cbc, "engineInit", Cipher.ENCRYPT_MODE, key, null));

		CipherSpi ecb = PROVIDER.getCipherSpi("AES/ECB/NoPadding");
		call(ecb, "engineInit", Cipher.ENCRYPT_MODE, key, null);
		assertArrayEquals(hex("3ad77bb40d7a3660a89ecaf32466ef97"), (byte[]) call(ecb, "engineDoFinal", plain, 0, 16));
		// ECB was initialised without an IV, so none is reported.
		assertNull(call(ecb, "engineGetIV"));

		CipherSpi padded = PROVIDER.getCipherSpi("AES/CBC/PKCS5Padding");
		byte[] message = "not a whole number of blocks".getBytes(StandardCharsets.US_ASCII);
		call(padded, "engineInit", Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv), null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write((byte[]) call(padded, "engineUpdate", message, 0, 5));
		out.write((byte[]) call(padded, "engineUpdate", message, 5, 20));
		out.write((byte[]) call(padded, "engineDoFinal", message, 25, message.length - 25));
		// The 28-byte message is fed as 5, 20 and 3 bytes; padding brings it to two 16-byte
		// blocks, 32 bytes in all, however the bytes were split across the calls.
		assertEquals(32, out.size());
		assertArrayEquals(message, crypt(padded, Cipher.DECRYPT_MODE, key, iv, out.toByteArray()));

		assertNull(PROVIDER.getCipherSpi("AES/GCM/NoPadding"));
	}

	@Test
	void messageDigestMatchesSha256VectorAndStartsOver() throws Throwable {
		byte[] expected = hex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad");
		Object digest = PROVIDER.getMessageDigestSpi("SHA-256");
		assertEquals(32, call(digest, "engineGetDigestLength"));
		call(digest, "engineUpdate", ABC, 0, 3);
		assertArrayEquals(expected, (byte[]) call(digest, "engineDigest"));
		// A second pass splits the same input into one byte and then two bytes; it must give the
		// same digest, because engineDigest leaves the state reset.
		call(digest, "engineUpdate", ABC[0]);
		call(digest, "engineUpdate", ABC, 1, 2);
		assertArrayEquals(expected, (byte[]) call(digest, "engineDigest"));
		call(digest, "engineUpdate", ABC, 0, 1);
		// Reset discards the one byte just added, so the next digest again covers only abc.
		call(digest, "engineReset");
		call(digest, "engineUpdate", ABC, 0, 3);
		assertArrayEquals(expected, (byte[]) call(digest, "engineDigest"));
		assertNull(PROVIDER.getMessageDigestSpi("MD5"));
	}

	@Test
	void macMatchesHmacSha256VectorAndStartsOver() throws Throwable {
		byte[] expected = hex("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843");
		byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
		Object mac = PROVIDER.getMacSpi("HmacSHA256");
		call(mac, "engineInit", new SecretKeySpec("Jefe".getBytes(StandardCharsets.US_ASCII), "HmacSHA256"), null);
		call(mac, "engineUpdate", data, 0, data.length);
		assertArrayEquals(expected, (byte[]) call(mac, "engineDoFinal"));
		call(mac, "engineUpdate", data, 0, data.length);
		assertArrayEquals(expected, (byte[]) call(mac, "engineDoFinal"));
		call(mac, "engineUpdate", data[0]);
		// As with the digest, reset drops the single byte fed before it.
		call(mac, "engineReset");
		call(mac, "engineUpdate", data, 0, data.length);
		assertArrayEquals(expected, (byte[]) call(mac, "engineDoFinal"));
		assertNull(PROVIDER.getMacSpi("HmacMD5"));
	}

	@Test
	void secureRandomGivesFreshBytesAndSeeds() throws Throwable {
		SecureRandomSpi random = PROVIDER.getSecureRandomSpi();
		call(random, "engineSetSeed", ABC);
		byte[] first = new byte[32];
		byte[] second = new byte[32];
		call(random, "engineNextBytes", first);
		call(random, "engineNextBytes", second);
		// Two draws of 32 bytes are expected to differ, even after an explicit seed.
		assertFalse(Arrays.equals(first, second));
		assertEquals(20, ((byte[]) call(random, "engineGenerateSeed", 20)).length);
	}

	@Test
	void signatureVerifiesWithItsKeyOnlyOnItsData() throws Throwable {
		for (String algorithm : new String[] { "RSA", "ECDSA" }) {
			KeyPair pair = algorithm.equals("RSA") ? KeyPairTest.generate("RSA", 1024) : KeyPairTest.generate("EC", 256);
			Object signature = PROVIDER.getSignatureSpi("SHA256with" + algorithm);
			call(signature, "engineInitSign", pair.getPrivate());
			call(signature, "engineUpdate", ABC, 0, 3);
			byte[] signed = (byte[]) call(signature, "engineSign");
			KeyFactory factory = KeyFactory.getInstance(pair.getPublic().getAlgorithm());
			// A key rebuilt from the public encoding must verify the signature just as the
			// generated one does.
			Key rebuilt = factory.generatePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
			for (Key key : new Key[] { pair.getPublic(), rebuilt }) {
				call(signature, "engineInitVerify", key);
				call(signature, "engineUpdate", ABC, 0, 3);
				assertTrue((Boolean) call(signature, "engineVerify", signed));
			}
			// engineVerify consumes the digest, so the signature stays initialised for verifying
			// with the rebuilt key and only the altered data abd is checked.
			call(signature, "engineUpdate", "abd".getBytes(StandardCharsets.US_ASCII), 0, 3);
			assertFalse((Boolean) call(signature, "engineVerify", signed));
		}
		assertNull(PROVIDER.getSignatureSpi("SHA1withDSA"));
	}
}
