package com.fenreren.support.security.mac;

import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

import com.fenreren.support.security.NativeLayer;

/**
 * Stand-in for the device's natives of NativeMacSpi, on BouncyCastle.
 */
public class NativeMacSpiMock {

	public static int nativeGetAlgorithmDescription(byte[] algorithm, byte[] algorithmDescription) {
		int id = NativeLayer.lookup(algorithm, "HmacSHA256");
		if (id != -1) {
			NativeLayer.writeInt(algorithmDescription, 0, 32);
		}
		return id;
	}

	public static int nativeInit(int algorithmId, byte[] key, int keyLength) {
		Mac mac = new HMac(new SHA256Digest());
		mac.init(new KeyParameter(key, 0, keyLength));
		return NativeLayer.add(mac);
	}

	public static void nativeUpdate(int nativeId, byte[] input, int offset, int length) {
		NativeLayer.get(nativeId, Mac.class).update(input, offset, length);
	}

	public static int nativeDoFinal(int nativeId, byte[] output, int outputSize) {
		return NativeLayer.get(nativeId, Mac.class).doFinal(output, 0);
	}

	public static void nativeReset(int nativeId) {
		NativeLayer.get(nativeId, Mac.class).reset();
	}

	public static int nativeGetCloseId() {
		return NativeLayer.CLOSE_ID;
	}
}
