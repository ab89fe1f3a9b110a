/*
 * Starts the tool by asking for the console's IP address and opening a TCPClient whose receive
 * thread runs in the background. The main thread then turns each typed console line into outgoing
 * packets. The static client is shared by both threads. It must be set in bootup before parse
 * runs, because parse reads client.game.
 */
package server;

import in.ParseException;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Scanner;

import javax.swing.JOptionPane;

import out.OutPacket;
import out.packet.AdvanceFrames;
import out.packet.RequestPlaybackInfo;
import out.packet.Script;
import out.packet.Start;
import out.packet.Stop;
import out.packet.ToggleFrameAdvance;

public class Main {

	public static TCPClient client;
	
	public static void main(String[] args) throws IOException {
		// With no terminal attached, a desktop available and no inIDE property set, only a dialog
		// is shown and nothing starts; setting inIDE skips this check.
		if(System.console() == null && !GraphicsEnvironment.isHeadless() && System.getProperty("inIDE") == null)
			JOptionPane.showMessageDialog(null, "This should only be run from the command line to avoid blocking ports!\n"
					+ "Please run this file using `java -jar [NAME].jar`.", "Run from terminal", JOptionPane.ERROR_MESSAGE, null);
		else bootup();
	}
	
	public static void bootup() throws SocketException, UnknownHostException {
		Main main = new Main();
		String prompt = "Enter the IP address of the switch:";
		String ip;
		// Headless systems read the IP from standard input through the same Scanner the command
		// loop later uses; otherwise a Swing dialog asks for it.
		if(GraphicsEnvironment.isHeadless()) {
			System.out.println(prompt);
			ip = main.console.nextLine();
		} else
			ip = JOptionPane.showInputDialog(prompt);
		// Connects to port 7032 on the given address.
		client = new TCPClient(ip, 7031, 7032);
		client.startLoopThread();
		
		main.startLoop();
	}
	
	Scanner console = new Scanner(System.in);
	
	public void startLoop() {
		try {
			while(true) {
				consoleLoop();
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("Console crashed.");
		}
	}
	
	private void consoleLoop() throws IOException {
		String line;
		while((line = console.nextLine()) != null) {
			// Any failure on one line, such as an unknown command, a bad number or sending while
			// disconnected, is printed, and the loop reads the next line.
			try {
				OutPacket[] packet = parse(line);
				// Null means there is nothing to send, for example after help or a failed script
				// read.
				if(packet == null) continue;
				client.sendPackets(packet);
				System.out.println("Sent!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static OutPacket[] parse(String string) {
		// Splits on single whitespace characters, so "a  5" with two spaces yields an empty second
		// part and Integer.parseInt fails.
		String[] parts = string.split("\\s");
		
		// Game commands are tried only once the handshake has set client.game. They are checked
		// first, so they shadow any generic command of the same name.
		OutPacket[] gamePackets = client.game == null ? null : client.game.config.parseConsole(parts);
		if(gamePackets != null) return gamePackets;
		
		switch(parts[0]) {
			case "start" : {
				try {
					// The script must arrive before Start, so the array keeps this order;
					// sendPackets sends in array order.
					return new OutPacket[] {new Script(new File(parts[1])), new Start()};
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			case "stop" :
				return new OutPacket[] {new Stop()};
			case "t" :
			case "toggleFrameAdvance" :
				return new OutPacket[] {new ToggleFrameAdvance()};
			case "a" :
			case "advanceFrame" :
				// For example, "a" advances 1 frame and "a 10" advances 10.
				return new OutPacket[] {new AdvanceFrames(parts.length == 1 ? 1 : Integer.parseInt(parts[1]))};
			case "f" :
			case "frame" :
				return new OutPacket[] {new RequestPlaybackInfo()};
			case "help" : {
				System.out.println("available commands: start, stop, t(oggleFrameAdvance), a(dvanceFrame), f(rame), (help, exit/quit)"
						);
				
				return null;
			}
			case "exit" :
			case "quit" :
				// System.exit does not return, so the fall-through into default never runs.
				System.exit(0);
			default :
				throw new ParseException(parts[0]);
		}
	}
}
