/*
 * Type 5 packet telling the game to advance num frames, sent as an int payload. The a command uses
 * it, and so does every answer to a FrameRequest.
 */
package out.packet;

import out.OutPacket;

import util.Util;

public class AdvanceFrames extends OutPacket {

	private final int num;

	public AdvanceFrames(int num) {
		this.num = num;
	}

	@Override
	public byte getOutPacketType() {
		return 5;
	}

	@Override
	public byte[] getPlainData() {
		return Util.intToBytes(num);
	}
	
}
