/*
 * Wraps a public key that lives in native code as a Java PublicKey. Its X.509 encoding is read
 * from native code once and then cached.
 */
package com.fenreren.support.security;

import java.security.PublicKey;

public class NativePublicKey extends NativeKey implements PublicKey {

	private static final long serialVersionUID = 1L;

	private byte[] encodedData;

	private boolean encoded;

	public NativePublicKey(int nativeId, String alg) {
		super(nativeId, alg);
	}

	@Override
	public String getFormat() {
		return "X.509";
	}

	@Override
	public byte[] getEncoded() {
		if (this.encoded) {
			// The cached array itself is returned, so every caller shares the same instance.
			return this.encodedData;
		}
		int maxSize = nativeGetEncodedMaxSize(nativeId);
		byte[] output = new byte[maxSize];
		// Fills a buffer sized to the native upper bound, then copies only the returned length.
		int length = nativeGetEncoded(nativeId, output, output.length);
		this.encodedData = new byte[length];
		System.arraycopy(output, 0, this.encodedData, 0, length);
		this.encoded = true;
		return this.encodedData;
	}

	private static native int nativeGetEncodedMaxSize(int nativeId);

	private static native int nativeGetEncoded(int nativeId, byte[] output, int outputSize);

}
