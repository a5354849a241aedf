package com.fenreren.support.security;

import java.security.Key;

/**
 * Key held on the native side and identified by nativeId.
 */
public abstract class NativeKey implements Key {

	private static final long serialVersionUID = 1L;

	/**
	 * Handle that the native calls take in place of key bytes; subclasses read it directly.
	 */
	protected final int nativeId;

	private final String alg;

	public NativeKey(int nativeId, String alg) {
		this.nativeId = nativeId;
		this.alg = alg;
	}

	/**
	 * Returns the id of the key on the native side.
	 */
	public int getNativeId() {
		return this.nativeId;
	}

	@Override
	public String getAlgorithm() {
		return this.alg;
	}
}
