/*
 * Same client logic as TCPClient, over UDP. It binds localPort, sends Connect to serverPort on the
 * resolved address, and treats each datagram as one whole packet with no length prefix. The
 * connection state is a flag that only InitResponse sets and that stopLoopThread clears; the
 * handshake's game is not stored. A FrameRequest is answered from ScriptState after a shorter 100
 * ms pause.
 */
package server;

import in.InPacket;
import in.ParseException;
import in.packet.FrameRequest;
import in.packet.InitResponse;
import in.packet.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

import out.OutPacket;
import out.packet.Connect;
import out.script.ScriptState;

public class UDPClient {

	int localPort;
	int serverPort;
	InetAddress server;
	DatagramSocket socket;
	/**
	 * Volatile because the receive thread sets it while the console thread reads it in sendData.
	 */
	private volatile boolean isConnected = false;

	private volatile boolean keepRunning;

	ScriptState scriptState = new ScriptState();

	public UDPClient(String serverIP, int localPort, int serverPort) throws UnknownHostException {
		this.localPort = localPort;
		this.serverPort = serverPort;
		// The name is resolved once here, so an unknown host fails in the constructor with
		// UnknownHostException.
		this.server = InetAddress.getByName(serverIP);
	}

	public Thread startLoopThread() {
		Thread thread = new Thread(() -> {
			try {
				startLoop();
			} catch (SocketException e) {
				System.err.println("Unable to start server:");
				e.printStackTrace();
			}
		});
		thread.start();
		return thread;
	}

	public void startLoop() throws SocketException {
		// Binding fails with SocketException if localPort is taken; startLoopThread prints that as
		// an unable-to-start error.
		socket = new DatagramSocket(localPort);

		keepRunning = true;
		try {
			System.out.println("Server started.");
			// Sent while isConnected is still false, so it only gets through because of the
			// single-byte 0x00 exception in sendData.
			sendConnect();
			while (keepRunning) {
				receiveLoop();
			}
		} catch (IOException e) {
			if (!keepRunning) {
				System.out.println("Server stopped.");
			} else {
				System.err.println("Server crashed.");
				e.printStackTrace();
			}
		} finally {
			stopLoopThread();
		}
	}

	public void stopLoopThread() {
		keepRunning = false;
		isConnected = false;
		if (socket != null) {
			socket.close();
		}
		socket = null;
	}

	private void receiveLoop() throws IOException {
		// DatagramSocket.receive truncates datagrams larger than 4096 bytes to the buffer size.
		byte[] buf = new byte[4096];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		
		socket.receive(packet);
		
		try {
			handlePacket(packet);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void handlePacket(DatagramPacket datagramPacket) throws ParseException {
		// Keeps only the received bytes; for example, a 10-byte datagram yields 10 bytes rather
		// than the whole 4096-byte buffer.
		byte[] cutData = Arrays.copyOfRange(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getOffset() + datagramPacket.getLength());
		InPacket packet = InPacket.parse(cutData);

		if (packet instanceof InitResponse) {
			// This is the only place the flag becomes true. Until then, sendData rejects
			// everything except the single 0x00 byte.
			isConnected = true;
			System.out.println("Connected to server!");
		} else if (packet instanceof Log) {
			System.out.println("LOG: " + ((Log)packet).getMessage());
		} else if (packet instanceof FrameRequest) {
			try {
				System.out.println("received FrameRequest");
				try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
				sendPacket(scriptState.handleFrameRequest());
				System.out.println("sent new frames");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.err.println("Unknown packet: " + packet.getClass().getName());
		}
	}

	public void sendPackets(OutPacket[] packet) throws IOException, InterruptedException {
		for (OutPacket p : packet) {
			sendData(p.getData());
			// Pauses 32 ms after each packet, including the last.
			Thread.sleep(32);
		}
	}

	public void sendPacket(OutPacket p) throws IOException {
		sendData(p.getData());
	}

	private void sendData(byte[] data) throws IOException {
		if (!isConnected()) {
			if (data.length == 1 && data[0] == 0x00) {

			} else {
				throw new IllegalStateException("Currently not connected to server!");
			}
		}

		// Each payload is sent as one datagram with no length prefix, since datagram boundaries
		// already separate packets.
		DatagramPacket packet = new DatagramPacket(data, data.length, server, serverPort);
		socket.send(packet);
	}

	public boolean isConnected() {
		return isConnected;
	}

	private void sendConnect() throws IOException {
		sendPacket(new Connect());
	}
}
