package com.fenreren.support.security.natives;

import com.fenreren.support.security.NativeLayer;

/**
 * Stand-in for the device's natives of X509CertSupportNatives, on BouncyCastle.
 */
public class X509CertSupportNativesMock {

	public static int nativeGetCloseKeyId() {
		return NativeLayer.CLOSE_ID;
	}
}
