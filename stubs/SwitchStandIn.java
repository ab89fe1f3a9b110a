// Stand-in for the Switch side: the game with its tool-assisted-play mod, which cannot run here.
// It speaks the program's protocol on this machine's loopback and reports what it decoded.
// Run: java stubs/SwitchStandIn.java [port]   (port 7032 if left out)

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Accepts one loopback client at a time and reads length-prefixed little-endian packets, keeping
 * only a frame counter and the playing and frame-advance flags; script bytes are counted but never
 * run. Type 0x00 gets an init reply; every other packet gets a type 0x01 text report, plus an
 * empty 0x02 packet when frame advance turns on.
 */
public class SwitchStandIn {
	
	static final long TITLE_ID = 0x010015100B514000l;
	
	static int frame;
	static boolean playing;
	static boolean frameAdvance;
	
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7032;
		try(ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
			System.out.println("Switch stand-in listening on " + server.getLocalSocketAddress());
			while(true) {
				try(Socket client = server.accept()) {
					System.out.println("Client connected.");
					serve(new DataInputStream(client.getInputStream()), client.getOutputStream());
				} catch(EOFException e) {
					System.out.println("Client disconnected.");
				}
			}
		}
	}
	
	static ByteBuffer littleEndian(byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}
	
	static void serve(DataInputStream in, OutputStream out) throws IOException {
		while(true) {
			byte[] length = new byte[4];
			in.readFully(length);
			byte[] packet = new byte[littleEndian(length).getInt()];
			in.readFully(packet);
			
			ByteBuffer data = littleEndian(packet);
			byte type = data.get();
			String report;
			switch(type) {
				case 0x00 :
					send(out, 0x00, littleEndian(new byte[12]).putShort((short)2).putLong(TITLE_ID).putShort((short)2).array());
					System.out.println("Connect: sent InitResponse");
					continue;
				case 0x01 :
					playing = true;
					report = "Start: playback started at frame " + frame;
					break;
				case 0x02 :
					playing = false;
					report = "Stop: playback stopped at frame " + frame;
					break;
				case 0x03 :
					report = "Script: received " + data.remaining() + " bytes";
					break;
				case 0x04 :
					frameAdvance = !frameAdvance;
					report = "ToggleFrameAdvance: frame advance " + (frameAdvance ? "on" : "off");
					break;
				case 0x05 :
					int count = data.getInt();
					frame += count;
					report = "AdvanceFrames: advanced " + count + " frame(s), now at frame " + frame;
					break;
				case 0x06 :
					report = "PlaybackInfo: frame " + frame + ", " + (playing ? "playing" : "not playing");
					break;
				case (byte)0x80 :
					report = "PlayerInfo: frame " + frame;
					break;
				case (byte)0x81 :
					// the index is padded to 4 bytes before the float
					report = "BubbleRngTest: index " + data.get() + ", value " + data.getFloat(5);
					break;
				default :
					report = "unknown packet type " + type + " with " + data.remaining() + " bytes";
			}
			System.out.println(report);
			send(out, 0x01, report.getBytes(StandardCharsets.UTF_8));
			
			if(type == 0x04 && frameAdvance)
				send(out, 0x02, new byte[0]);
		}
	}
	
	// each packet is prefixed with its length as 4 bytes, then the type byte
	static void send(OutputStream out, int type, byte[] data) throws IOException {
		out.write(littleEndian(new byte[5 + data.length]).putInt(1 + data.length).put((byte)type).put(data).array());
		out.flush();
	}
}
