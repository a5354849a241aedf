package java.security;

/**
 * Since this platform needs to be minimal between each feature, the
 * <code>Principal</code> is simply defined for inheritance purpose.
 *
 *
 */
public interface Principal {

	/**
	 * Compares this principal to the specified object.
	 *
	 * @return true if the obj param represents the same principal as this object.
	 */
	@Override
	boolean equals(Object obj);

	/**
	 * Returns a string representation of this principal.
	 *
	 * @return a string representation of this principal.
	 */
	@Override
	String toString();

	/**
	 * Returns a hash code for this principal.
	 *
	 * @return a hash code for this principal.
	 */
	@Override
	int hashCode();

}
