package com.fenreren.support.security.digest;

import java.util.List;
import java.util.function.Supplier;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

import com.fenreren.support.security.NativeLayer;

/**
 * Stand-in for the device's natives of NativeMessageDigestSpi, on BouncyCastle.
 */
public class NativeMessageDigestSpiMock {

	private static final List<Supplier<Digest>> DIGESTS = List.of(SHA1Digest::new, SHA256Digest::new,
			SHA512Digest::new);

	public static int nativeGetAlgorithmDescription(byte[] algorithm, byte[] algorithmDescription) {
		int id = NativeLayer.lookup(algorithm, "SHA-1", "SHA-256", "SHA-512");
		if (id != -1) {
			NativeLayer.writeInt(algorithmDescription, 0, DIGESTS.get(id).get().getDigestSize());
		}
		return id;
	}

	public static int nativeInit(int algorithmId) {
		return NativeLayer.add(DIGESTS.get(algorithmId).get());
	}

	public static void nativeUpdate(int nativeId, byte[] input, int offset, int length) {
		NativeLayer.get(nativeId, Digest.class).update(input, offset, length);
	}

	public static int nativeDigest(int nativeId, byte[] output, int outputSize) {
		return NativeLayer.get(nativeId, Digest.class).doFinal(output, 0);
	}

	public static void nativeReset(int nativeId) {
		NativeLayer.get(nativeId, Digest.class).reset();
	}

	public static int nativeGetCloseId() {
		return NativeLayer.CLOSE_ID;
	}
}
