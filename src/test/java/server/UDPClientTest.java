/*
 * Runs a UDPClient against a loopback DatagramSocket acting as the Switch. The test expects a bare
 * connect byte, replies with an InitResponse, waits for the client to report a connection, then
 * checks that a frame request gets a one-frame advance. Datagrams carry no length prefix, unlike
 * the TCP tests.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import in.InPacketTest;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class UDPClientTest {
	
	private static DatagramPacket receive(DatagramSocket socket) throws IOException {
		// 64 bytes covers every datagram in this test; getLength gives the part actually received.
		DatagramPacket packet = new DatagramPacket(new byte[64], 64);
		socket.receive(packet);
		return packet;
	}
	
	private static void send(DatagramSocket socket, byte[] data, SocketAddress to) throws IOException {
		socket.send(new DatagramPacket(data, data.length, to));
	}
	
	@Test
	public void udpClientGreetsConnectsAndAnswersFrameRequests() throws Exception {
		try(DatagramSocket switchSide = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			switchSide.setSoTimeout(5000);
			int localPort;
			// Binds and closes a throwaway socket to learn a free port for the client to bind.
			try(DatagramSocket free = new DatagramSocket(0)) {
				localPort = free.getLocalPort();
			}
			UDPClient client = new UDPClient("127.0.0.1", localPort, switchSide.getLocalPort());
			client.startLoopThread();
			try {
				DatagramPacket connect = receive(switchSide);
				assertArrayEquals(new byte[] {0}, Arrays.copyOf(connect.getData(), connect.getLength()));
				
				// Replies to the address the connect came from.
				send(switchSide, InPacketTest.initResponse(2, InPacketTest.SMBW_TITLE, 2), connect.getSocketAddress());
				TCPClientTest.await(client::isConnected);
				
				send(switchSide, new byte[] {2}, connect.getSocketAddress());
				DatagramPacket answer = receive(switchSide);
				assertArrayEquals(new byte[] {5, 1, 0, 0, 0}, Arrays.copyOf(answer.getData(), answer.getLength()));
			} finally {
				client.stopLoopThread();
			}
		}
	}
}
