/*
 * Decodes an incoming packet: the first byte picks an InPacketType, and that type's constructor
 * gets the remaining bytes.
 */
package in;

import java.util.Arrays;

public abstract class InPacket {
	
	protected final byte[] data;
	
	public InPacket(byte[] data) {
		this.data = data;
	}
	
	public static InPacket parse(byte[] data) throws ParseException {
		// An empty array fails here with ArrayIndexOutOfBoundsException.
		InPacketType type = InPacketType.getById(data[0]);
		if(type == null)
			throw new ParseException("Unknown packet type: " + data[0]);
		
		return type.getConstructor().apply(Arrays.copyOfRange(data, 1, data.length));
	}
}
