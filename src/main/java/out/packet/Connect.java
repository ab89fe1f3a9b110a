/*
 * Type 0 packet with an empty payload, sent first after each client opens its socket.
 */
package out.packet;

import out.OutPacket;

public class Connect extends OutPacket {

	@Override
	public byte getOutPacketType() {
		return 0;
	}

	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
}
