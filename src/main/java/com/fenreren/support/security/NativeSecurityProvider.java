package com.fenreren.support.security;

import com.fenreren.support.security.cipher.NativeCipherSpi;
import com.fenreren.support.security.digest.NativeMessageDigestSpi;
import com.fenreren.support.security.keyfactory.NativeKeyFactorySpi;
import com.fenreren.support.security.mac.NativeMacSpi;
import com.fenreren.support.security.securerandom.NativeSecureRandomSpi;
import com.fenreren.support.security.signature.NativeSignatureSpi;
import com.fenreren.support.security.keypairgen.NativeKeyPairGeneratorSpi;

import ej.bon.ByteArray;
import ej.sni.SNI;

import java.security.KeyFactorySpi;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandomSpi;
import java.security.SignatureSpi;

import javax.crypto.CipherSpi;
import javax.crypto.MacSpi;

/**
 * Resolves algorithm names through native lookups. A native id of -1 means the name is not
 * supported. Every getter then returns null, except getKeyPairGeneratorSpi, which throws.
 */
public class NativeSecurityProvider implements SecurityProvider {

	/**
	 * Size of the buffer the native signature lookup fills with a C string naming the digest
	 * algorithm. That name and its terminating zero must fit here.
	 */
	public static final int MESSAGE_DIGEST_ALGORITHM_NAME_SIZE = 16;

	@Override
	public CipherSpi getCipherSpi(String transformation) {
		// create the cstring corresponding to the transformation
		final byte[] cString = new byte[transformation.length() + 1];
		// The buffer is sized as one byte per char plus the terminating zero expected by the
		// native side.
		SNI.toCString(transformation, cString);
		// Twelve bytes hold three ints written by the native side: block size at 0, unit bytes at
		// 4, cipher mode at 8.
		final byte[] cipherDescription = new byte[12];
		
		//call the native code to check the transformation and get the cipher description
		int nativeTransformationId = NativeCipherSpi.nativeGetTransformationDescription(cString, cipherDescription);
		// if we don't understand, we return null
		if (nativeTransformationId == -1) {
			return null;
		}
		// else create the NativeCipherSpi
		int blockSize = ByteArray.readInt(cipherDescription, 0);
		int unitBytes = ByteArray.readInt(cipherDescription, 4);
		int cipherMode = ByteArray.readInt(cipherDescription, 8);
		return new NativeCipherSpi(nativeTransformationId, blockSize, unitBytes, cipherMode);
	}
	
	@Override
	public SignatureSpi getSignatureSpi(String algorithm) {
		// create the C String corresponding to the algorithm name
		final byte[] cAlgorithm = new byte[algorithm.length() + 1];
		SNI.toCString(algorithm, cAlgorithm);
		// The buffer length is passed along so the native code knows how many bytes it may write.
		final byte[] cMessageDigestAlgorithmName = new byte[MESSAGE_DIGEST_ALGORITHM_NAME_SIZE];
		//call the native code to check the algorithm and get the message digest algorithm name
		int nativeAlgorithmId = NativeSignatureSpi.nativeGetAlgorithmDescription(cAlgorithm, cMessageDigestAlgorithmName,
				cMessageDigestAlgorithmName.length);
		if (nativeAlgorithmId == -1) {
			// if we don't understand the algorithm we send null.
			return null;
		}
		// Read only after the -1 check, because the buffer is filled only for a known algorithm.
		String messageDigestAlgorithmName = SNI.toJavaString(cMessageDigestAlgorithmName);
		return new NativeSignatureSpi(nativeAlgorithmId, messageDigestAlgorithmName);

	}
	
	@Override
	public MessageDigestSpi getMessageDigestSpi(String algorithm) {
		//create the cString and transform the algorithm into a C string
		final byte[] cString = new byte[algorithm.length() + 1];
		SNI.toCString(algorithm, cString);
		// Four bytes hold one int, the digest length.
		final byte[] algorithmDescription = new byte[4];
		int nativeAlgorithmId = NativeMessageDigestSpi.nativeGetAlgorithmDescription(cString, algorithmDescription);
		if (nativeAlgorithmId == -1) {
			return null;
		}
		int digestLength = ByteArray.readInt(algorithmDescription, 0);
		return new NativeMessageDigestSpi(nativeAlgorithmId, digestLength);
	}

	@Override
	public MacSpi getMacSpi(String algorithm) {
		// create the cString and transform the algorithm into a C string
		final byte[] cString = new byte[algorithm.length() + 1];
		SNI.toCString(algorithm, cString);
		// Four bytes hold one int, the MAC length.
		final byte[] algorithmDescription = new byte[4];
		int nativeAlgorithmId = NativeMacSpi.nativeGetAlgorithmDescription(cString, algorithmDescription);
		if (nativeAlgorithmId == -1) {
			return null;
		}
		int macLength = ByteArray.readInt(algorithmDescription, 0);
		return new NativeMacSpi(nativeAlgorithmId, macLength);
	}
	
	@Override
	public SecureRandomSpi getSecureRandomSpi() {
		return new NativeSecureRandomSpi();
	}
	
	@Override
	public KeyFactorySpi getKeyFactorySpi(String algorithm) {
		// create the cstring corresponding to the algorithm
		final byte[] cString = new byte[algorithm.length() + 1];
		SNI.toCString(algorithm, cString);
		//call the native code to check the algorithm and get the native algorithm id
		int nativeAlgorithmId = NativeKeyFactorySpi.nativeGetAlgorithmDescription(cString);
		// if we don't understand, we return null
		if (nativeAlgorithmId == -1) {
			return null;
		}
		// The Java-side name is kept alongside the native id.
		return new NativeKeyFactorySpi(nativeAlgorithmId, algorithm);
	}

	@Override
	public KeyPairGeneratorSpi getKeyPairGeneratorSpi(String algorithm) throws NoSuchAlgorithmException {
		// create the cstring corresponding to the algorithm
		final byte[] cString = new byte[algorithm.length() + 1];
		SNI.toCString(algorithm, cString);
		//call the native code to check the algorithm and get the native algorithm id
		int nativeAlgorithmId = NativeKeyPairGeneratorSpi.nativeGetAlgorithm(cString);
		// if we don't understand, we throw NoSuchAlgorithm
		if (nativeAlgorithmId == -1) {
			// Unlike the other getters, an unknown name here raises an exception rather than
			// returning null.
			throw new NoSuchAlgorithmException(algorithm + " not found.");
		}
		
		return new NativeKeyPairGeneratorSpi(nativeAlgorithmId, algorithm);
	}
}
