/*
 * Per-game contract giving the game's identity, the game protocol version checked at handshake,
 * and the parsing of game-specific console commands into packets.
 */
package game;

import out.OutPacket;

public abstract class GameConfig {
	public abstract long getTitleID();
	public abstract String getGameName();
	public abstract short getGameProtocolVer();
	
	/**
	 * Return null when the command is not recognised, so the caller falls back to the generic
	 * commands.
	 */
	public abstract OutPacket[] parseConsole(String[] parts);
}
