package java.security.spec;

/**
 * Parameter of the RSA algorithm
 *
 *
 */
public class RSAKeyGenParameterSpec implements AlgorithmParameterSpec {

	private final int keysize;

	/**
	 * The exponent is an int, so F4 (65537 = 2^16 + 1) fits but exponents above Integer.MAX_VALUE
	 * cannot be expressed.
	 */
	private final int publicExponent;

	/**
	 * The public exponent F0 = 3.
	 */
	public static final int F0 = 3;
	/**
	 * The public exponent F4 = 65537.
	 */
	public static final int F4 = 65537;

	/**
	 * Create a RSAParameter object
	 *
	 * @param keysize        the key's keysize.
	 * @param publicExponent the public exponent
	 */
	public RSAKeyGenParameterSpec(int keysize, int publicExponent) {
		// Neither keysize nor exponent is range-checked; any checking is left to the generator
		// that receives this spec.
		this.keysize = keysize;
		this.publicExponent = publicExponent;
	}

	/**
	 * Returns the RSA keysize
	 *
	 * @return the RSA keysize
	 */
	public int getKeysize() {
		return keysize;
	}

	/**
	 * Returns the public exponent value
	 *
	 * @return the public exponent value
	 */
	public int getPublicExponent() {
		return publicExponent;
	}
}
