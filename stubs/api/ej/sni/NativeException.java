package ej.sni;

/**
 * Stand-in for the device VM's native error: thrown by a native with one of
 * SecurityErrorConstants' codes.
 */
public class NativeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public NativeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Returns the native error code.
	 */
	public int getErrorCode() {
		return this.errorCode;
	}
}
