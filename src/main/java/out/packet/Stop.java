/*
 * Type 2 packet with an empty payload, sent by the stop command.
 */
package out.packet;

import out.OutPacket;

public class Stop extends OutPacket {

	@Override
	public byte getOutPacketType() {
		return 2;
	}

	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
}
