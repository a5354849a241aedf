/*
 * Forwards seeding, random bytes and seed generation to native functions, passing each array with
 * its length; no state is kept in Java.
 */
package com.fenreren.support.security.securerandom;

import java.security.SecureRandomSpi;

/**
 * Secure random bytes and seeds from the native side.
 */
public class NativeSecureRandomSpi extends SecureRandomSpi {

	private static final long serialVersionUID = 1L;

	@Override
	protected void engineSetSeed(byte[] seed) {
		nativeSetSeed(seed, seed.length);
	}

	@Override
	protected void engineNextBytes(byte[] bytes) {
		nativeNextBytes(bytes, bytes.length);
	}

	@Override
	protected byte[] engineGenerateSeed(int numBytes) {
		// The native side fills this fresh array of numBytes bytes; a negative count fails at
		// allocation.
		byte[] seed = new byte[numBytes];
		nativeGenerateSeed(seed, numBytes);
		return seed;
	}

	private static native void nativeSetSeed(byte[] seed, int length);

	private static native void nativeNextBytes(byte[] bytes, int length);

	private static native void nativeGenerateSeed(byte[] seed, int length);
}
