/*
 * Game packet of type 1 that sends an index byte and a float value to the game.
 */
package game.smbw.packet.out;

import game.GameOutPacket;

import util.Util;

public class BubbleRngTest extends GameOutPacket {

	byte index;
	float value;
	public BubbleRngTest(byte index, float value) {
		this.index = index;
		this.value = value;
	}
	
	@Override
	public byte getGamePacketType() {
		return 1;
	}
	
	@Override
	public byte[] getPlainData() {
		// index is padded to 4 bytes
		return Util.mergeArrays(
				new byte[] {index, 0, 0, 0},
				Util.intToBytes(Float.floatToIntBits(value))
				);
	}
	
}
