package java.security.spec;

import ej.annotation.Nullable;

/**
 * Specify an elliptic curve
 *
 *
 */
public class ECGenParameterSpec implements AlgorithmParameterSpec {

	private final String name;

	/**
	 * Create an elliptic curve parameter specification.
	 *
	 * @param stdName the standard name of the elliptic curve
	 */
	public ECGenParameterSpec(@Nullable String stdName) {
		// A null name is rejected here, so getName never returns null.
		if (stdName == null) {
			throw new NullPointerException("stdName is null");
		}
		this.name = stdName;
	}

	/**
	 * Returns the standard name of the elliptic curve
	 *
	 * @return the standard name of the elliptic curve
	 */
	public String getName() {
		return name;
	}
}
