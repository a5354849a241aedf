package ej.sni;

/**
 * Stand-in for the device VM's SNI helpers: Java strings to and from the zero-terminated C strings
 * that natives take.
 */
public class SNI {

	/**
	 * Writes the chars of s, one byte each, and a terminating zero into cString.
	 */
	public static void toCString(String s, byte[] cString) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			cString[i] = (byte) s.charAt(i);
		}
		cString[length] = 0;
	}

	/**
	 * Returns the string held in cString up to its first zero byte.
	 */
	public static String toJavaString(byte[] cString) {
		int length = 0;
		while (length < cString.length && cString[length] != 0) {
			length++;
		}
		return new String(cString, 0, length, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
