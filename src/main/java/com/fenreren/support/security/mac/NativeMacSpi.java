package com.fenreren.support.security.mac;

import ej.sni.NativeResource;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;

/**
 * MAC computed on the native side, whose state is held there from init on.
 */
public class NativeMacSpi extends MacSpi {

	private final int nativeAlgorithmId;

	private final int macLength;

	/**
	 * -1 until engineInit; each init creates new native state.
	 */
	private int nativeId = -1;

	public NativeMacSpi(int nativeAlgorithmId, int macLength) {
		this.nativeAlgorithmId = nativeAlgorithmId;
		this.macLength = macLength;
	}

	@Override
	protected int engineGetMacLength() {
		return this.macLength;
	}

	@Override
	protected void engineInit(Key key, AlgorithmParameterSpec params) {
		// Only the encoded key bytes are used; params is ignored.
		byte[] keyData = key.getEncoded();
		this.nativeId = nativeInit(this.nativeAlgorithmId, keyData, keyData.length);
		// Ties the native state to this object so it is closed once the object is collected.
		NativeResource.closeOnGC(this.nativeId, nativeGetCloseId(), this);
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
	protected byte[] engineDoFinal() {
		// The native side resets the MAC once it is written.
		byte[] mac = new byte[this.macLength];
		// The return value is ignored; the full macLength array is always returned.
		nativeDoFinal(this.nativeId, mac, mac.length);
		return mac;
	}

	@Override
	protected void engineReset() {
		// Drops the input since the last doFinal; the key from init stays, as SpiTest shows.
		nativeReset(this.nativeId);
	}

	/**
	 * Checks an algorithm given as a C string and fills its description: the MAC length, as an int.
	 *
	 * @return the native algorithm id, or -1 if not supported
	 */
	public static native int nativeGetAlgorithmDescription(byte[] algorithm, byte[] algorithmDescription);

	private static native int nativeInit(int algorithmId, byte[] key, int keyLength);

	private static native void nativeUpdate(int nativeId, byte[] input, int offset, int length);

	private static native int nativeDoFinal(int nativeId, byte[] output, int outputSize);

	private static native void nativeReset(int nativeId);

	private static native int nativeGetCloseId();
}
