/*
 * Incoming log line from the game, decoded as UTF-8. trim removes surrounding whitespace and
 * control characters, including NUL padding.
 */
package in.packet;

import in.InPacket;

import java.nio.charset.Charset;

public class Log extends InPacket {
	
	private String message;
	
	public Log(byte[] data) {
		super(data);
		message = new String(data, Charset.forName("UTF-8")).trim();
	}
	
	public String getMessage() {
		return message;
	}
}
