package java.security;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.JceSecurity;

/**
 * This class is the key pair Generator abstract class which generates a pair of
 * asymmetric keys encapsulated in a KeyPair object. The generation is delegated
 * to the key pair generator SPI of the provider.
 *
 * @see KeyPairGenerator
 *
 */
public abstract class KeyPairGenerator extends KeyPairGeneratorSpi {
	/**
	 * getInstance always returns this class. It replaces the empty base initialize and generate
	 * bodies with calls to the provider SPI.
	 */
	private static final class Delegate extends KeyPairGenerator {
		private final KeyPairGeneratorSpi spi;

		Delegate(KeyPairGeneratorSpi spi, String algorithm) {
			super(algorithm);
			this.spi = spi;
		}

		void disableFailover() {
		}

		public void initialize(int keysize, SecureRandom random) {
			spi.initialize(keysize, random);
		}

		public void initialize(AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidAlgorithmParameterException {
			spi.initialize(params, random);
		}

		public KeyPair generateKeyPair() {
			return spi.generateKeyPair();
		}

	}

	/**
	 * Algorithm of the engine.
	 */
	private final String algorithm;

	/**
	 * The algorithm is kept only for getAlgorithm; the SPI was already chosen by name in
	 * getInstance.
	 */
	protected KeyPairGenerator(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Generate a KeyPairGenerator object for generating key pair object used for
	 * encryption
	 *
	 * @param algorithm a String specifying the algorithm to use to generate the key
	 *                  pair.
	 * @return a KeyPairGenerator object
	 * @exception NoSuchAlgorithmException
	 */
	public static KeyPairGenerator getInstance(String algorithm) throws NoSuchAlgorithmException {
		KeyPairGeneratorSpi spi = JceSecurity.PROVIDER.getKeyPairGeneratorSpi(algorithm);
		// A null SPI means the provider has no generator for this algorithm. This check ensures a
		// Delegate never holds a null SPI.
		if (spi == null) {
			throw new NoSuchAlgorithmException(algorithm + " not found");
		}
		return new Delegate(spi, algorithm);
	}

	/**
	 * Initializes the generator with a null random number source.
	 *
	 * @param keysize the keysize. Should be chosen by the user according to the
	 *                security level.
	 */
	public void initialize(int keysize) {
		// The null random source is forwarded unchanged; the SPI decides how to handle it.
		initialize(keysize, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public void initialize(int keysize, SecureRandom random) {
	}

	/**
	 * Initializes the generator with a null random number source. The
	 * AlgorithmParams should be :
	 * <ul>
	 * <li><code>RSAKeyGenParameterSpec</code> for RSA keys generation</li>
	 * <li><code>ECGenParameterSpec</code> for ECC keys generation.</li>
	 * </ul>
	 *
	 * @param params the algorithm parameters specifying the key properties (keysize
	 *               or curve for elliptic curve)
	 */
	public void initialize(AlgorithmParameterSpec params)
			throws InvalidAlgorithmParameterException {
		// The null random source is passed through to initialize(params, random), as in
		// initialize(int).
		initialize(params, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
	}

	/**
	 * Generates a new Key pair object.
	 *
	 * @return a KeyPairGenerator object.
	 */
	public final KeyPair genKeyPair() {
		// This method is final and routes through generateKeyPair, so the Delegate override
		// applies.
		return generateKeyPair();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public KeyPair generateKeyPair() {
		// This is reached only by a subclass that does not override it; instances from getInstance
		// always do.
		return null; // dummy return, overridden by the delegate
	}
	void disableFailover() {
	}

	/**
	 * Returns the standard name of the algorithm of the engine. Useful
	 * for the delegation.
	 * 
	 * @return the engine's algorithm
	 */
	public String getAlgorithm() {
	  return algorithm;
	}
}
