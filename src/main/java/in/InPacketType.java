/*
 * Maps the type id of an incoming packet to the constructor that builds that packet from its
 * bytes.
 */
package in;

import java.util.function.Function;

public enum InPacketType {
	InitResponse(0x00, in.packet.InitResponse::new),
	Log(0x01, in.packet.Log::new),
	FrameRequest(0x02, in.packet.FrameRequest::new);
	
	private byte id;
	private Function<byte[], InPacket> constructor;
	
	private InPacketType(byte id, Function<byte[], InPacket> c) {
		this.id = id;
		this.constructor = c;
	}

	/**
	 * Lets the constants use int literals, which are then narrowed to byte.
	 */
	private InPacketType(int id, Function<byte[], InPacket> c) {
		this((byte)id, c);
	}

	public Function<byte[], InPacket> getConstructor() {
		return constructor;
	}
	
	/**
	 * Linear search over the constants; it returns null for an id with no entry, such as 3.
	 */
	public static InPacketType getById(byte id) {
		for(InPacketType t : values())
			if(t.id == id) return t;
		
		return null;
	}
}
