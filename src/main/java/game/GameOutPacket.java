/*
 * Base for game-specific outgoing packets, which shift the game's own type into the upper half of
 * the packet type byte.
 */
package game;

import out.OutPacket;

public abstract class GameOutPacket extends OutPacket {
	public abstract byte getGamePacketType();

	@Override
	public byte getOutPacketType() {
		// Example: game type 1 becomes 129, which is stored as byte 0x81. Game types must stay
		// within 0..127 so the result never lands in the range the generic packets use.
		return (byte)(getGamePacketType() + 128);
	}
}
