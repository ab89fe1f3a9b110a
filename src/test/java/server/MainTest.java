/*
 * Checks that Main.parse turns console lines into the expected outgoing packets, and that some
 * commands need the game the client has learned. Main.client is static, so each test installs a
 * fresh TCPClient first.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import game.Game;

import in.ParseException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import out.OutPacket;

public class MainTest {
	
	private static byte[][] parse(String line) {
		// Flattens each returned packet to its type byte followed by its payload.
		return Arrays.stream(Main.parse(line)).map(OutPacket::getData).toArray(byte[][]::new);
	}
	
	@Test
	public void consoleCommandsGiveTheirPackets(@TempDir Path dir) throws Exception {
		Main.client = new TCPClient("127.0.0.1", 7031, 7032);
		Main.client.game = Game.SMBW;
		Path script = Files.write(dir.resolve("script.txt"), new byte[] {'h', 'i'});
		
		// start gives two packets: the script file's bytes under type 3, then type 1.
		assertArrayEquals(new byte[][] {{3, 'h', 'i'}, {1}}, parse("start " + script));
		assertArrayEquals(new byte[][] {{2}}, parse("stop"));
		assertArrayEquals(new byte[][] {{4}}, parse("t"));
		assertArrayEquals(new byte[][] {{4}}, parse("toggleFrameAdvance"));
		assertArrayEquals(new byte[][] {{5, 1, 0, 0, 0}}, parse("a"));
		// The count is a 4-byte little-endian int, and it is 1 when left out.
		assertArrayEquals(new byte[][] {{5, 5, 0, 0, 0}}, parse("a 5"));
		assertArrayEquals(new byte[][] {{6}}, parse("f"));
		assertArrayEquals(new byte[][] {{6}}, parse("frame"));
		assertArrayEquals(new byte[][] {{(byte)0x80}}, parse("p"));
		assertArrayEquals(new byte[][] {{(byte)0x80}}, parse("playerInfo"));
		// Type 0x81 carries the index byte, three zero bytes, then a little-endian float; with no
		// value the float bits are 0xFF800000, negative infinity, while 0.5 gives 0x3F000000.
		assertArrayEquals(new byte[][] {{(byte)0x81, 2, 0, 0, 0, 0, 0, (byte)0x80, (byte)0xFF}}, parse("bubbleRNG 2"));
		assertArrayEquals(new byte[][] {{(byte)0x81, 2, 0, 0, 0, 0, 0, 0, 0x3F}}, parse("bubbleRNG 2 0.5"));
		assertNull(Main.parse("help"));
		assertThrows(ParseException.class, () -> Main.parse("bogus"));
	}
	
	@Test
	public void consoleCommandsWorkBeforeTheGameIsKnown() throws Exception {
		Main.client = new TCPClient("127.0.0.1", 7031, 7032);
		
		assertArrayEquals(new byte[][] {{2}}, parse("stop"));
		assertNull(Main.parse("help"));
		// playerInfo needs a known game, so it fails here.
		assertThrows(ParseException.class, () -> Main.parse("p"));
	}
}
