package javax.crypto;

import com.fenreren.support.security.NativeSecurityProvider;
import com.fenreren.support.security.SecurityProvider;

/**
 * Holds the security provider that the platform's engine classes ask for their SPIs.
 */
public class JceSecurity {

	/**
	 * The provider of every SPI.
	 */
	public static final SecurityProvider PROVIDER = new NativeSecurityProvider();
}
