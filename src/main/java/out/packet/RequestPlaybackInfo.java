/*
 * Type 6 packet with an empty payload, sent by the f and frame console commands.
 */
package out.packet;

import out.OutPacket;

public class RequestPlaybackInfo extends OutPacket {

	@Override
	public byte getOutPacketType() {
		return 6;
	}

	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
	
}
