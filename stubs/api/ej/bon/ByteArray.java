package ej.bon;

/**
 * Stand-in for the device's byte array helpers.
 */
public class ByteArray {

	/**
	 * Reads the big-endian int at offset.
	 */
	public static int readInt(byte[] bytes, int offset) {
		return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8)
				| (bytes[offset + 3] & 0xFF);
	}
}
