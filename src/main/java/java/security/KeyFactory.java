package java.security;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.JceSecurity;

/**
 * 
 * The implementation delegates the call to the selected Key Factory SPI
 * implementation.
 *
 */
public class KeyFactory {

	/**
	 * Unlike standard JDK we also store the engine in this class, we do not use
	 * SPI class name, and other service registry information since no need into
	 * the restricted platform.
	 */
	private final String algorithm;
	/**
	 * This field is assigned only in the constructor.
	 */
	private volatile KeyFactorySpi spi;

	/**
	 * Creates a Keyfactory object
	 *
	 * @param algorithm the name of the algorithm to use
	 */
	private KeyFactory(String algorithm) throws NoSuchAlgorithmException {
		this.algorithm = algorithm;
		// The provider lookup runs on every getInstance call, and lookup failure surfaces as
		// NoSuchAlgorithmException from getInstance.
		this.spi =  JceSecurity.PROVIDER.getKeyFactorySpi(algorithm);
		if (this.spi == null) {
			throw new NoSuchAlgorithmException(algorithm + " not found");
		}
	}

	/**
	 * Returns an instance of KeyFactory
	 *
	 * @param algorithm a String containing the name of the algorithm to use
	 * @return a keyFactory instance
	 * @exception NoSuchAlgorithmException if the algorithm is not available in the
	 *                                     environnement
	 */
	public static KeyFactory getInstance(String algorithm) throws NoSuchAlgorithmException {
		// A new KeyFactory and SPI lookup are made on each call; nothing is cached.
		return new KeyFactory(algorithm);
	}

	/**
	 * @return the name of the algorithm used to instantiate this class
	 */
	public final String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Generates a new PrivateKey object from a KeySpec object.
	 *
	 * @param keySpec a KeySpec object
	 * @return a PrivateKey key object
	 * @throws InvalidKeySpecException if keySpec is not appropriate
	 */
	public final PrivateKey generatePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		// The SPI alone decides whether keySpec is acceptable.
		return spi.engineGeneratePrivate(keySpec);
	}

	/**
	 * Generates a new PublicKey Object from a KeySpec object.
	 *
	 * @param keySpec a KeySpec Object
	 * @return the PublicKey key object
	 * @throws InvalidKeySpecException
	 */
	public final PublicKey generatePublic(KeySpec keySpec) throws InvalidKeySpecException {
		return spi.engineGeneratePublic(keySpec);
	}

}
