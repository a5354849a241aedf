/*
 * Declares the lookups a security backend supplies. Each one maps an algorithm or transformation
 * name to a JCA service object, except secure random, which takes no name.
 */
package com.fenreren.support.security;

import java.security.KeyFactorySpi;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandomSpi;
import java.security.SignatureSpi;

import javax.crypto.CipherSpi;
import javax.crypto.MacSpi;

public interface SecurityProvider {

	public CipherSpi getCipherSpi(String transformation);

	public SignatureSpi getSignatureSpi(String algorithm);

	public MessageDigestSpi getMessageDigestSpi(String algorithm);

	public MacSpi getMacSpi(String algorithm);

	public SecureRandomSpi getSecureRandomSpi();

	public KeyFactorySpi getKeyFactorySpi(String algorithm);

	/**
	 * For an unknown name, the native implementation throws NoSuchAlgorithmException here, while
	 * its other name-based lookups return null.
	 */
	public KeyPairGeneratorSpi getKeyPairGeneratorSpi(String algorithm) throws NoSuchAlgorithmException;
}
