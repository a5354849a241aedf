package com.fenreren.support.security.cipher;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import com.fenreren.support.security.NativeLayer;
import com.fenreren.support.security.SecurityErrorConstants;

/**
 * Stand-in for the device's natives of NativeCipherSpi, on BouncyCastle.
 */
public class NativeCipherSpiMock {

	private static final String[] TRANSFORMATIONS = { "AES/CBC/NoPadding", "AES/CBC/PKCS5Padding",
			"AES/ECB/NoPadding" };

	private static final int[] MODES = { NativeCipherSpi.CBC_MODE, NativeCipherSpi.CBC_MODE,
			NativeCipherSpi.ECB_MODE };

	public static int nativeGetTransformationDescription(byte[] transformation, byte[] cipherDescription) {
		int id = NativeLayer.lookup(transformation, TRANSFORMATIONS);
		if (id != -1) {
			NativeLayer.writeInt(cipherDescription, 0, 16);
			NativeLayer.writeInt(cipherDescription, 4, 16);
			NativeLayer.writeInt(cipherDescription, 8, MODES[id]);
		}
		return id;
	}

	public static int nativeInit(int transformationId, boolean encrypt, byte[] key, int keyLength, byte[] iv,
			int ivLength) {
		BlockCipher engine = AESEngine.newInstance();
		if (MODES[transformationId] == NativeCipherSpi.CBC_MODE) {
			engine = CBCBlockCipher.newInstance(engine);
		}
		BufferedBlockCipher cipher = transformationId == 1 ? new PaddedBufferedBlockCipher(engine)
				: new DefaultBufferedBlockCipher(engine);
		KeyParameter keyParameter = new KeyParameter(key, 0, keyLength);
		try {
			cipher.init(encrypt, iv == null ? keyParameter : new ParametersWithIV(keyParameter, iv, 0, ivLength));
		} catch (IllegalArgumentException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_BAD_FUNC_ARG, e);
		}
		return NativeLayer.add(cipher);
	}

	public static int nativeUpdate(int nativeId, byte[] input, int inputOffset, int inputLength, byte[] output,
			int outputOffset) {
		try {
			return NativeLayer.get(nativeId, BufferedBlockCipher.class).processBytes(input, inputOffset, inputLength,
					output, outputOffset);
		} catch (RuntimeException e) {
			throw NativeLayer.error(SecurityErrorConstants.J_BUFFER_ERROR, e);
		}
	}

	public static int nativeDoFinal(int nativeId, byte[] input, int inputOffset, int inputLength, byte[] output,
			int outputOffset) {
		BufferedBlockCipher cipher = NativeLayer.get(nativeId, BufferedBlockCipher.class);
		try {
			int length = inputLength == 0 ? 0
					: cipher.processBytes(input, inputOffset, inputLength, output, outputOffset);
			return length + cipher.doFinal(output, outputOffset + length);
		} catch (Exception e) {
			throw NativeLayer.error(SecurityErrorConstants.J_BAD_PADDING_ERROR, e);
		}
	}

	public static int nativeGetCloseId() {
		return NativeLayer.CLOSE_ID;
	}
}
