/*
 * Singleton configuration for one game, holding its title ID, display name and game protocol
 * version, and translating its console commands into game packets.
 */
package game.smbw;

import game.GameConfig;
import game.smbw.packet.out.BubbleRngTest;
import game.smbw.packet.out.RequestGamePlayerInfo;

import out.OutPacket;

public class SMBWConfig extends GameConfig {
	
	/**
	 * Built during class initialisation so that Game's constant can read it; the private
	 * constructor keeps this the only instance.
	 */
	public static final SMBWConfig INSTANCE = new SMBWConfig();
	
	private SMBWConfig() {}
	
	@Override
	public long getTitleID() {
		return 0x010015100B514000l;
	}
	
	@Override
	public String getGameName() {
		return "Super Mario Bros Wonder";
	}
	
	@Override
	public short getGameProtocolVer() {
		return 2;
	}
	
	@Override
	public OutPacket[] parseConsole(String[] parts) {
		switch(parts[0]) {
			case "p" :
			case "playerInfo" :
				return new OutPacket[] {new RequestGamePlayerInfo()};
			// bubbleRNG needs an index that fits a byte (-128..127), and the value is optional.
			// For example, "bubbleRNG 3" sends index 3 with negative infinity, while "bubbleRNG 3
			// 0.5" sends 0.5.
			case "bubbleRNG" : 
				return new OutPacket[] {new BubbleRngTest(
						Byte.parseByte(parts[1]),
						parts.length == 2 ? Float.NEGATIVE_INFINITY : Float.parseFloat(parts[2])
						)};
		}
		// Null tells Main.parse to try the generic commands.
		return null;
	}
	
}
