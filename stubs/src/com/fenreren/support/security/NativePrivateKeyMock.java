package com.fenreren.support.security;

/**
 * Stand-in for the device's natives of NativePrivateKey.
 */
public class NativePrivateKeyMock {

	public static int nativeGetEncodedMaxSize(int nativeId) {
		return NativeLayer.encodeKey(nativeId).length;
	}

	public static int nativeGetEncoded(int nativeId, byte[] output, int outputSize) {
		return NativeLayer.copy(NativeLayer.encodeKey(nativeId), output, 0, outputSize);
	}
}
