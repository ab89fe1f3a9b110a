/*
 * Type 4 packet with an empty payload, sent by the t and toggleFrameAdvance commands.
 */
package out.packet;

import out.OutPacket;

public class ToggleFrameAdvance extends OutPacket {

	@Override
	public byte getOutPacketType() {
		return 4;
	}

	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
}
