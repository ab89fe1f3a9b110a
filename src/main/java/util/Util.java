/*
 * Byte helpers for the wire format: joining arrays and converting numbers in little-endian order.
 */
package util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Util {
	
	public static byte[] mergeArrays(byte[]... arrays) {
		int length = 0;
		for(byte[] a : arrays)
			length += a.length;
		
		// allocate sizes the backing array exactly, so array() returns just the joined bytes.
		ByteBuffer merged = ByteBuffer.allocate(length);
		for(byte[] a : arrays)
			merged.put(a);
		return merged.array();
	}
	
	// numbers are little-endian, as the Switch sends them
	private static ByteBuffer littleEndian(byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}
	
	/**
	 * For example, 5 becomes {5, 0, 0, 0}.
	 */
	public static byte[] intToBytes(int i) {
		return littleEndian(new byte[4]).putInt(i).array();
	}
	
	/**
	 * Reads from the first byte; shorter arrays throw BufferUnderflowException, and extra bytes
	 * are ignored.
	 */
	public static int bytesToInt(byte[] bytes) {
		return littleEndian(bytes).getInt();
	}
	
	public static short bytesToShort(byte[] bytes) {
		return littleEndian(bytes).getShort();
	}
	
	public static long bytesToLong(byte[] bytes) {
		return littleEndian(bytes).getLong();
	}
}
