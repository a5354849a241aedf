package java.security;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * 
 *  This class defines the Service Provider Interface (SPI) for the
 * <code>KeyFactory</code> class.
 *
 */
public abstract class KeyFactorySpi {

	/**
	 * Generates a private key Object from a KeySpec Object The objects provide by
	 * the user needs to be instances of a PrivateKeySpec Objects with a byte array
	 * containing the key data
	 *
	 * @param keySpec the KeySpec object
	 * @return a PrivateKey object
	 * @exception InvalidKeySpecException if the keySpec object is not initialized
	 *                                    or not appropriate
	 */
	protected abstract PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException;

	/**
	 * Generates a public key object from a KeySpec object The objects provide by
	 * the user needs to be instances of a PublicKeySpec Objects with a byte array
	 * containing the key data
	 *
	 * @param keySpec the KeySpec object
	 * @return a PublicKey object
	 */
	protected abstract PublicKey engineGeneratePublic(KeySpec keySpec);
}
