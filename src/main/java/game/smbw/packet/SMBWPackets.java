/*
 * Holds the table of parsers for this game's incoming packets. The array is empty, so it maps no
 * packet to a parser.
 */
package game.smbw.packet;

import in.ParsingFunction;

@SuppressWarnings("unchecked")
public class SMBWPackets {
	
	@SuppressWarnings("rawtypes")
	public static ParsingFunction[] IN_PACKETS = new ParsingFunction[] {};
	
}
