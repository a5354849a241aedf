package com.fenreren.support.security.securerandom;

import java.security.SecureRandom;

/**
 * Stand-in for the device's random source: the host's.
 */
public class NativeSecureRandomSpiMock {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void nativeSetSeed(byte[] seed, int length) {
		RANDOM.setSeed(java.util.Arrays.copyOf(seed, length));
	}

	public static void nativeNextBytes(byte[] bytes, int length) {
		byte[] random = new byte[length];
		RANDOM.nextBytes(random);
		System.arraycopy(random, 0, bytes, 0, length);
	}

	public static void nativeGenerateSeed(byte[] seed, int length) {
		System.arraycopy(RANDOM.generateSeed(length), 0, seed, 0, length);
	}
}
