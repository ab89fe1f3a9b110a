/*
 * Type 1 packet with an empty payload; the start command sends it right after the Script packet.
 */
package out.packet;

import out.OutPacket;

public class Start extends OutPacket {

	@Override
	public byte getOutPacketType() {
		return 1;
	}

	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
}
