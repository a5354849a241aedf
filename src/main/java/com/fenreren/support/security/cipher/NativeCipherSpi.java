package com.fenreren.support.security.cipher;

import ej.annotation.Nullable;
import ej.sni.NativeResource;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Cipher of a native transformation, whose mode and padding it fixes; the cipher state is held on
 * the native side from init on.
 */
public class NativeCipherSpi extends CipherSpi {

	/**
	 * Cipher mode number of ECB, which takes no IV.
	 */
	public static final int ECB_MODE = 0;

	/**
	 * Cipher mode number of CBC, which needs an IV.
	 */
	public static final int CBC_MODE = 1;

	/**
	 * Native transformation id, as nativeGetTransformationDescription returns it; passed to
	 * nativeInit on each init.
	 */
	private final int nativeTransformationId;

	private final int blockSize;

	/**
	 * Bytes the native side processes at once.
	 */
	private final int unitBytes;

	private final int cipherMode;

	/**
	 * -1 until the first init, so update or doFinal before any init hand -1 to the native side.
	 */
	private int nativeId = -1;

	/**
	 * IV of the last init: null for ECB or when none was given, and returned as is by engineGetIV.
	 */
	@Nullable
	private byte[] iv;

	public NativeCipherSpi(int nativeTransformationId, int blockSize, int unitBytes, int cipherMode) {
		this.nativeTransformationId = nativeTransformationId;
		this.blockSize = blockSize;
		this.unitBytes = unitBytes;
		this.cipherMode = cipherMode;
	}

	/**
	 * Mode and padding belong to the transformation id, so any attempt to change them fails.
	 */
	@Override
	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException("The mode is set by the transformation");
	}

	@Override
	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		throw new NoSuchPaddingException("The padding is set by the transformation");
	}

	@Override
	protected int engineGetBlockSize() {
		return this.blockSize;
	}

	/**
	 * Upper bound only: with 16 unit bytes, a 5-byte input gets 37 bytes of room, and the caller
	 * trims the result to the native count.
	 */
	@Override
	protected int engineGetOutputSize(int inputLen) {
		// Buffered input and padding add at most two units.
		return inputLen + 2 * this.unitBytes;
	}

	@Override
	protected byte[] engineGetIV() {
		return this.iv;
	}

	@Override
	protected AlgorithmParameters engineGetParameters() {
		// No AlgorithmParameters object is built, even when an IV is held; the IV is available
		// only through engineGetIV.
		return null;
	}

	@Override
	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		// Key-only init passes no IV, so it succeeds only for ECB; CBC fails in init.
		init(opmode, key, null);
	}

	@Override
	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		// Null params means no IV. Any spec other than IvParameterSpec is refused before the
		// native side is touched.
		if (params != null && !(params instanceof IvParameterSpec)) {
			throw new InvalidAlgorithmParameterException("IvParameterSpec expected");
		}
		init(opmode, key, params == null ? null : ((IvParameterSpec) params).getIV());
	}

	@Override
	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		try {
			// Converts the parameters to an IvParameterSpec and reuses the spec overload, so the
			// same IV rules apply.
			engineInit(opmode, key, params == null ? null : params.getParameterSpec(IvParameterSpec.class), random);
		} catch (InvalidParameterSpecException e) {
			throw new InvalidAlgorithmParameterException(e);
		}
	}

	/**
	 * Common init. Any opmode other than ENCRYPT_MODE sets up decryption.
	 */
	private void init(int opmode, Key key, @Nullable byte[] iv) throws InvalidKeyException {
		// The check runs before any field changes, so a refused init leaves the earlier state in
		// place.
		if (this.cipherMode == CBC_MODE && iv == null) {
			throw new InvalidKeyException("An IV is needed");
		}
		byte[] keyData = key.getEncoded();
		this.iv = iv;
		// ECB passes a null IV with length 0.
		this.nativeId = nativeInit(this.nativeTransformationId, opmode == Cipher.ENCRYPT_MODE, keyData, keyData.length,
				iv, iv == null ? 0 : iv.length);
		// Ties the native state to this object so it is closed once the object is collected.
		NativeResource.closeOnGC(this.nativeId, nativeGetCloseId(), this);
	}

	@Override
	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		// Sized by engineGetOutputSize, then cut to the count the native call returns; input the
		// native side buffers gives a shorter or empty result.
		byte[] output = new byte[engineGetOutputSize(inputLen)];
		return Arrays.copyOf(output, engineUpdate(input, inputOffset, inputLen, output, 0));
	}

	@Override
	protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
		// Returns the bytes written at outputOffset; the room left in output is not checked here.
		return nativeUpdate(this.nativeId, input, inputOffset, inputLen, output, outputOffset);
	}

	@Override
	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) {
		byte[] output = new byte[engineGetOutputSize(inputLen)];
		return Arrays.copyOf(output, engineDoFinal(input, inputOffset, inputLen, output, 0));
	}

	@Override
	protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
		// The native side checks the padding and the block alignment, then resets for reuse.
		return nativeDoFinal(this.nativeId, input, inputOffset, inputLen, output, outputOffset);
	}

	/**
	 * Checks a transformation given as a C string and fills its description: block size, unit bytes
	 * and cipher mode, as three ints.
	 *
	 * @return the native transformation id, or -1 if not supported
	 */
	public static native int nativeGetTransformationDescription(byte[] transformation, byte[] cipherDescription);

	private static native int nativeInit(int transformationId, boolean encrypt, byte[] key, int keyLength,
			@Nullable byte[] iv, int ivLength);

	private static native int nativeUpdate(int nativeId, byte[] input, int inputOffset, int inputLength, byte[] output,
			int outputOffset);

	private static native int nativeDoFinal(int nativeId, byte[] input, int inputOffset, int inputLength,
			byte[] output, int outputOffset);

	private static native int nativeGetCloseId();
}
