package com.fenreren.support.security.digest;

import ej.sni.NativeResource;

import java.security.MessageDigestSpi;

/**
 * Message digest computed on the native side.
 */
public class NativeMessageDigestSpi extends MessageDigestSpi {

	private final int nativeId;

	private final int digestLength;

	public NativeMessageDigestSpi(int nativeAlgorithmId, int digestLength) {
		this.digestLength = digestLength;
		// The native state exists from construction on, unlike the cipher and MAC, which create it
		// at init.
		this.nativeId = nativeInit(nativeAlgorithmId);
		NativeResource.closeOnGC(this.nativeId, nativeGetCloseId(), this);
	}

	@Override
	protected int engineGetDigestLength() {
		return this.digestLength;
	}

	@Override
	protected void engineUpdate(byte input) {
		// A single byte goes through the array path as a one-byte array.
		engineUpdate(new byte[] { input }, 0, 1);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		nativeUpdate(this.nativeId, input, offset, len);
	}

	@Override
	protected byte[] engineDigest() {
		// The native side resets the digest once it is written.
		byte[] digest = new byte[this.digestLength];
		// The return value is ignored; the full digestLength array is always returned.
		nativeDigest(this.nativeId, digest, digest.length);
		return digest;
	}

	@Override
	protected void engineReset() {
		// Drops the input fed since the last digest.
		nativeReset(this.nativeId);
	}

	/**
	 * Checks an algorithm given as a C string and fills its description: the digest length, as an
	 * int.
	 *
	 * @return the native algorithm id, or -1 if not supported
	 */
	public static native int nativeGetAlgorithmDescription(byte[] algorithm, byte[] algorithmDescription);

	private static native int nativeInit(int algorithmId);

	private static native void nativeUpdate(int nativeId, byte[] input, int offset, int length);

	private static native int nativeDigest(int nativeId, byte[] output, int outputSize);

	private static native void nativeReset(int nativeId);

	private static native int nativeGetCloseId();
}
