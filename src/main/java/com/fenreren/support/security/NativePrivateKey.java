/*
 * Wraps a private key that lives in native code, identified by an integer id, as a Java
 * PrivateKey. Its PKCS#8 encoding is read from native code on first request and then cached.
 * destroy() sets the destroyed flag and drops that cache.
 */
package com.fenreren.support.security;

import java.security.PrivateKey;

import javax.security.auth.DestroyFailedException;

public class NativePrivateKey extends NativeKey implements PrivateKey {

	private static final long serialVersionUID = 1L;

	private byte[] encodedData;

	private boolean destroyed;

	private boolean encoded;

	public NativePrivateKey(int nativeId, String alg) {
		super(nativeId, alg);
	}

	@Override
	public String getFormat() {
		return "PKCS#8";
	}

	@Override
	public byte[] getEncoded() {
		if (this.encoded) {
			return this.encodedData;
		}
		// Native code first reports an upper bound, then fills a buffer of that size and returns
		// the real length, which is used to trim the result. For example, a bound of 1300 with
		// 1218 bytes written yields a 1218-byte array.
		int maxSize = nativeGetEncodedMaxSize(nativeId);
		byte[] output = new byte[maxSize];
		int length = nativeGetEncoded(nativeId, output, output.length);
		this.encodedData = new byte[length];
		System.arraycopy(output, 0, this.encodedData, 0, length);
		this.encoded = true;
		return this.encodedData;
	}

	@Override
	public void destroy() throws DestroyFailedException {
		if (!this.destroyed) {
			this.destroyed = true;
			this.encoded = false;
			this.encodedData = null;
		}
	}

	@Override
	public boolean isDestroyed() {
		return this.destroyed;
	}

	private static native int nativeGetEncodedMaxSize(int nativeId);

	private static native int nativeGetEncoded(int nativeId, byte[] output, int outputSize);

}
