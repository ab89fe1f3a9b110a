/*
 * Runs a TCPClient against a loopback ServerSocket acting as the Switch, reading what the client
 * writes and sending replies. Every packet in either direction is framed by a 4-byte little-endian
 * length. Each test starts the client's loop thread before accept, so the connection arrives
 * before the five-second timeout, and it closes everything afterwards.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Game;

import in.InPacketTest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import util.Util;

public class TCPClientTest {
	
	private ServerSocket switchSide;
	private Socket peer;
	private DataInputStream fromClient;
	private TCPClient client;
	
	@BeforeEach
	public void connect() throws IOException {
		// Port 0 lets the system pick a free port, and the client is then pointed at it.
		switchSide = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		switchSide.setSoTimeout(5000);
		client = new TCPClient("127.0.0.1", 7031, switchSide.getLocalPort());
		client.startLoopThread();
		peer = switchSide.accept();
		peer.setSoTimeout(5000);
		fromClient = new DataInputStream(peer.getInputStream());
	}
	
	@AfterEach
	public void close() throws IOException {
		client.stopLoopThread();
		peer.close();
		switchSide.close();
	}
	
	private byte[] receive(int length) throws IOException {
		byte[] bytes = new byte[length];
		fromClient.readFully(bytes);
		return bytes;
	}
	
	private void send(byte[] packet) throws IOException {
		peer.getOutputStream().write(Util.mergeArrays(Util.intToBytes(packet.length), packet));
	}
	
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts once more so that a
		// timeout fails the test.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}
	
	@Test
	public void tcpSessionGreetsLearnsTheGameAndSendsCommands() throws Exception {
		// The greeting is length 1 followed by type 0.
		assertArrayEquals(new byte[] {1, 0, 0, 0, 0}, receive(5));
		send(InPacketTest.initResponse(2, InPacketTest.SMBW_TITLE, 2));
		await(() -> client.game == Game.SMBW);
		
		Main.client = client;
		client.sendPackets(Main.parse("a 5"));
		// Length 5, type 5, then the count 5.
		assertArrayEquals(new byte[] {5, 0, 0, 0, 5, 5, 0, 0, 0}, receive(9));
	}
	
	@Test
	public void tcpFrameRequestIsAnsweredAndReadingGoesOn() throws Exception {
		receive(5);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures standard output to see the client's log line; the finally block restores it.
		System.setOut(new PrintStream(printed, true));
		try {
			send(new byte[] {2});
			// Type 2 from the Switch is answered with a one-frame advance, and the log packet
			// after it shows that the read loop kept running.
			assertArrayEquals(new byte[] {5, 0, 0, 0, 5, 1, 0, 0, 0}, receive(9));
			send(new byte[] {1, 'o', 'k'});
			await(() -> printed.toString().contains("LOG: ok"));
		} finally {
			System.setOut(out);
		}
	}
}
