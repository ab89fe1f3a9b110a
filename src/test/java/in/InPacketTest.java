/*
 * Checks that InPacket.parse dispatches on the leading type byte: an InitResponse yields its game
 * or refuses unsupported versions and titles, a Log drops trailing NUL bytes, and an unknown type
 * raises ParseException.
 */
package in;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Game;

import in.packet.InitResponse;
import in.packet.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

public class InPacketTest {
	
	public static final long SMBW_TITLE = 0x010015100B514000l;
	
	// type byte and data of an InitResponse, as the Switch sends it
	public static byte[] initResponse(int protocolVer, long titleID, int gameProtocolVer) {
		// 13 bytes: type 0, a 2-byte protocol version, the 8-byte title, then a 2-byte
		// game-protocol version.
		return ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN)
				.put((byte)0).putShort((short)protocolVer).putLong(titleID).putShort((short)gameProtocolVer).array();
	}
	
	@Test
	public void initResponseNamesTheGame() {
		assertEquals(Game.SMBW, ((InitResponse)InPacket.parse(initResponse(2, SMBW_TITLE, 2))).game);
	}
	
	@Test
	public void initResponseRefusesWhatItDoesNotKnow() {
		// Each call changes one field from the accepted values 2, SMBW_TITLE, 2.
		assertMessage("Tried to connect with game on protocol version 3,", initResponse(3, SMBW_TITLE, 2));
		assertMessage("Unknown game: 1,", initResponse(2, 1, 2));
		assertMessage("Tried to connect with game on game-protocol version 1,", initResponse(2, SMBW_TITLE, 1));
	}
	
	private static void assertMessage(String start, byte[] packet) {
		// Refusals surface as UnsupportedOperationException rather than ParseException.
		String message = assertThrows(UnsupportedOperationException.class, () -> InPacket.parse(packet)).getMessage();
		assertTrue(message.startsWith(start), message);
	}
	
	@Test
	public void logIsTrimmedOfTrailingNuls() {
		byte[] packet = {1, 'h', 'i', 0, 0};
		assertEquals("hi", ((Log)InPacket.parse(packet)).getMessage());
	}
	
	@Test
	public void unknownTypeThrows() {
		// A lone byte 9 is expected to match no registered type.
		assertThrows(ParseException.class, () -> InPacket.parse(new byte[] {9}));
	}
}
