package com.fenreren.support.security.signature;

import com.fenreren.support.security.NativeKey;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureSpi;
import java.util.Arrays;

/**
 * Signature whose data is digested here and whose digest is signed or verified on the native side
 * with a native key.
 */
public class NativeSignatureSpi extends SignatureSpi {

	/**
	 * Largest signature the native side writes.
	 */
	private static final int SIGNATURE_MAX_SIZE = 1024;

	private final int nativeAlgorithmId;

	/**
	 * The data is hashed in Java, and only the hash crosses to the native side.
	 */
	private final MessageDigest digest;

	/**
	 * Set by init. Sign and verify both read it, so the last init decides which key is used.
	 */
	private int nativeKeyId;

	public NativeSignatureSpi(int nativeAlgorithmId, String messageDigestAlgorithmName) {
		this.nativeAlgorithmId = nativeAlgorithmId;
		try {
			// An unknown digest name fails construction with IllegalArgumentException.
			this.digest = MessageDigest.getInstance(messageDigestAlgorithmName);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		init(publicKey);
	}

	@Override
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		init(privateKey);
	}

	private void init(Key key) throws InvalidKeyException {
		// Only native keys are accepted, since the native side works by key id. Keys rebuilt by
		// the key factory are native too.
		if (!(key instanceof NativeKey)) {
			throw new InvalidKeyException("Native key expected");
		}
		this.nativeKeyId = ((NativeKey) key).getNativeId();
		// Discards data fed before init, so each init starts a fresh message.
		this.digest.reset();
	}

	@Override
	protected void engineUpdate(byte b) {
		this.digest.update(b);
	}

	@Override
	protected void engineUpdate(byte[] b, int off, int len) {
		this.digest.update(b, off, len);
	}

	@Override
	protected byte[] engineSign() {
		// digest() also resets the digest, so the next message starts empty.
		byte[] hash = this.digest.digest();
		byte[] signature = new byte[SIGNATURE_MAX_SIZE];
		int length = nativeSign(this.nativeAlgorithmId, this.nativeKeyId, hash, hash.length, signature,
				signature.length);
		// The 1024-byte buffer is trimmed to the length nativeSign reports.
		return Arrays.copyOf(signature, length);
	}

	@Override
	protected boolean engineVerify(byte[] sigBytes) {
		byte[] hash = this.digest.digest();
		// Any non-zero native result counts as valid. The digest is reset either way.
		return nativeVerify(this.nativeAlgorithmId, this.nativeKeyId, hash, hash.length, sigBytes,
				sigBytes.length) != 0;
	}

	@Override
	@Deprecated
	protected void engineSetParameter(String param, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	protected Object engineGetParameter(String param) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Checks an algorithm given as a C string and writes the name of its digest algorithm, as a C
	 * string of at most messageDigestAlgorithmNameSize bytes.
	 *
	 * @return the native algorithm id, or -1 if not supported
	 */
	public static native int nativeGetAlgorithmDescription(byte[] algorithm, byte[] messageDigestAlgorithmName,
			int messageDigestAlgorithmNameSize);

	private static native int nativeSign(int algorithmId, int keyId, byte[] digest, int digestLength,
			byte[] signature, int signatureSize);

	private static native int nativeVerify(int algorithmId, int keyId, byte[] digest, int digestLength,
			byte[] signature, int signatureLength);
}
