/*
 * Unchecked, so callers of InPacket.parse need not declare or catch it.
 */
package in;

public class ParseException extends RuntimeException {
	
	public ParseException(String message) {
		super(message);
	}
}
