/*
 * Game packet of type 0 with an empty payload, asking the game for player information; the p and
 * playerInfo commands build it.
 */
package game.smbw.packet.out;

import game.GameOutPacket;

public class RequestGamePlayerInfo extends GameOutPacket {
	@Override
	public byte getGamePacketType() {
		return 0;
	}
	
	@Override
	public byte[] getPlainData() {
		return new byte[0];
	}
}
