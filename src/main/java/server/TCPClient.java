/*
 * Keeps one TCP connection to the console. startLoopThread connects, sends Connect, and then reads
 * length-prefixed packets on its own thread, while the console thread sends through sendPackets.
 * An incoming InitResponse sets game, which Main.parse reads to enable game commands. Each
 * FrameRequest is answered from ScriptState. Outgoing data is framed the same way as incoming
 * data: a length prefix from Util.intToBytes, then the bytes.
 */
package server;

import game.Game;

import in.InPacket;
import in.ParseException;
import in.packet.FrameRequest;
import in.packet.InitResponse;
import in.packet.Log;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import out.OutPacket;
import out.packet.Connect;
import out.script.ScriptState;

import util.Util;

public class TCPClient {

	int localPort;
	int serverPort;
	String serverIP;
	private Socket socket;
	private volatile boolean keepRunning;

	ScriptState scriptState = new ScriptState();

	/**
	 * Written by the receive thread and read by the console thread, hence volatile. It stays null
	 * until the handshake succeeds.
	 */
	volatile Game game;

	public TCPClient(String serverIP, int localPort, int serverPort) throws UnknownHostException {
		this.serverIP = serverIP;
		this.localPort = localPort;
		this.serverPort = serverPort;
	}

	public Thread startLoopThread() {
		Thread thread = new Thread(() -> {
			try {
				startLoop();
			} catch (SocketException e) {
				System.err.println("Unable to start server:");
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		thread.start();
		return thread;
	}

	public void startLoop() throws UnknownHostException, IOException {
		socket = new Socket(serverIP, serverPort);
		// Disables Nagle's algorithm so small command packets go out at once instead of waiting to
		// be combined.
		socket.setTcpNoDelay(true);
		sendConnect();

		keepRunning = true;
		try {
			System.out.println("Connected.");
			while (keepRunning) {
				receiveLoop();
			}
		} catch (IOException e) {
			// stopLoopThread clears keepRunning before closing the socket. The exception that a
			// blocked read then throws is therefore reported as a stop rather than a crash.
			if (!keepRunning) {
				System.out.println("Server stopped.");
			} else {
				System.err.println("Server crashed.");
				e.printStackTrace();
			}
		} finally {
			// Runs on every exit path, including a RuntimeException such as a rejected
			// InitResponse, so the socket is closed when the loop ends.
			stopLoopThread();
		}
	}

	public void stopLoopThread() throws IOException {
		keepRunning = false;
		if (socket != null) {
			socket.close();
		}
		socket = null;
	}

	private void receiveLoop() throws IOException {
		// each packet is prefixed with its length as 4 bytes
		int length = Util.bytesToInt(socket.getInputStream().readNBytes(4));
		
		// readNBytes blocks until all requested bytes arrive, so a packet split across TCP
		// segments is read whole. Because the body is consumed before parsing, a ParseException
		// leaves the stream aligned on the next length prefix.
		try {
			handlePacket(socket.getInputStream().readNBytes(length));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void handlePacket(byte[] data) throws ParseException {
		InPacket packet = InPacket.parse(data);
		
		if (packet instanceof InitResponse) {
			game = ((InitResponse)packet).game;
			System.out.println("Connected to \"" + game.config.getGameName() + "\"!");
		} else if (packet instanceof Log) {
			System.out.println("LOG: " + ((Log)packet).getMessage());
		} else if (packet instanceof FrameRequest) {
			try {
				System.out.println("received FrameRequest");
				// Waits one second on the receive thread before answering, so no other packet is
				// read during that time.
				try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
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
			// Packets go out in array order with a 32 ms pause after each one, including the last.
			sendData(p.getData());
			Thread.sleep(32); //TODO am I sure that we need this?
		}
	}

	public void sendPacket(OutPacket p) throws IOException {
		sendData(p.getData());
	}

	private void sendData(byte[] data) throws IOException {
		if (!isConnected()) {
			// While disconnected, only a payload of exactly one byte 0x00 gets through; anything
			// else throws IllegalStateException.
			if (data.length == 1 && data[0] == 0x00) {

			} else {
				throw new IllegalStateException("Currently not connected to server!");
			}
		}

		// Writes the prefix, then the body. For example, a 5-byte payload is written as
		// intToBytes(5) followed by those 5 bytes.
		socket.getOutputStream().write(Util.intToBytes(data.length));
		socket.getOutputStream().write(data);
	}

	public boolean isConnected() {
		// Socket.isConnected stays true after close, so the null check is what reports a stopped
		// client as disconnected; stopLoopThread sets the field to null.
		return socket != null && socket.isConnected();
	}

	private void sendConnect() throws IOException {
		sendPacket(new Connect());
	}
}
