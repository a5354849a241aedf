package com.fenreren.support.security;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

import ej.sni.NativeException;
import ej.sni.NativeResource;
import ej.sni.SNI;

/**
 * Stand-in for the device's native layer: its keys and contexts in a table by int id, and what the
 * mocks share.
 */
public class NativeLayer {

	/**
	 * Id of the close function that frees a table entry.
	 */
	public static final int CLOSE_ID = 1;

	private static final Map<Integer, Object> TABLE = new ConcurrentHashMap<>();

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	static {
		NativeResource.CLOSE_FUNCTIONS.put((long) CLOSE_ID, id -> TABLE.remove((int) id));
	}

	/** Adds a native object and returns its id. */
	public static int add(Object object) {
		int id = NEXT_ID.getAndIncrement();
		TABLE.put(id, object);
		return id;
	}

	/** Returns the native object of that id and type. */
	public static <T> T get(int id, Class<T> type) {
		Object object = TABLE.get(id);
		if (!type.isInstance(object)) {
			throw new NativeException(SecurityErrorConstants.J_BAD_FUNC_ARG, "No " + type.getSimpleName() + " " + id);
		}
		return type.cast(object);
	}

	/** Returns the index of the C string among names, or -1. */
	public static int lookup(byte[] cName, String... names) {
		return Arrays.asList(names).indexOf(SNI.toJavaString(cName));
	}

	/** Writes value as a big-endian int at offset. */
	public static void writeInt(byte[] bytes, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			bytes[offset + i] = (byte) (value >>> (24 - 8 * i));
		}
	}

	/** Copies data into output, if it fits in size bytes, and returns its length. */
	public static int copy(byte[] data, byte[] output, int offset, int size) {
		if (data.length > size) {
			throw new NativeException(SecurityErrorConstants.J_BUFFER_ERROR, "Output too small");
		}
		System.arraycopy(data, 0, output, offset, data.length);
		return data.length;
	}

	/** Returns the PKCS#8 or X.509 encoding of the key of that id. */
	public static byte[] encodeKey(int id) {
		AsymmetricKeyParameter key = get(id, AsymmetricKeyParameter.class);
		try {
			return key.isPrivate() ? PrivateKeyInfoFactory.createPrivateKeyInfo(key).getEncoded()
					: SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(key).getEncoded();
		} catch (Exception e) {
			throw error(SecurityErrorConstants.J_PUBLIC_KEY_ERROR, e);
		}
	}

	/** Returns a native error of that code caused by e. */
	public static NativeException error(int code, Exception e) {
		NativeException error = new NativeException(code, String.valueOf(e));
		error.initCause(e);
		return error;
	}
}
