/*
 * Decodes the handshake reply. It rejects the reply unless the base protocol version matches, the
 * title ID names a known game, and the game's own protocol version matches. Each failure throws
 * UnsupportedOperationException from the constructor, so no InitResponse ever exists for a
 * rejected handshake.
 */
package in.packet;

import game.Game;

import in.InPacket;

import java.util.Arrays;
import java.util.stream.Collectors;

import util.Util;

public class InitResponse extends InPacket {
	
	public static final short PROTOCOL_VER = 2;
	
	public Game game;
	
	public InitResponse(byte[] data) {
		super(data);
		// Layout: bytes 0-1 hold the base protocol version, bytes 2-9 the title ID, and bytes
		// 10-11 the game protocol version.
		short protocolVer = Util.bytesToShort(data);
		
		if(protocolVer != PROTOCOL_VER)
			throw new UnsupportedOperationException("Tried to connect with game on protocol version " + protocolVer + ", while this server only supports version " + PROTOCOL_VER + "!");

		// Arrays.copyOfRange pads with zeros if the data ends between byte 2 and byte 10.
		long gameID = Util.bytesToLong(Arrays.copyOfRange(data, 2, 10));
		game = Game.getGameByTitleID(gameID);
		
		if(game == null)
			throw new UnsupportedOperationException("Unknown game: " + gameID + ", this server only knows " + Arrays.stream(Game.values()).map(x->Long.toHexString(x.titleID)).collect(Collectors.joining(", ")));
		
		short gameProtocolVer = Util.bytesToShort(Arrays.copyOfRange(data, 10, 12));
		
		// Compared against the matched game's config, so each game's protocol version can change
		// independently of PROTOCOL_VER.
		if(gameProtocolVer != game.config.getGameProtocolVer())
			throw new UnsupportedOperationException("Tried to connect with game on game-protocol version " + gameProtocolVer + ", while this server only supports version " + game.config.getGameProtocolVer() + "!");
	}
}
