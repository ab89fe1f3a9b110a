/*
 * Serialises an outgoing packet as its type byte followed by the subclass's payload.
 */
package out;

import util.Util;

public abstract class OutPacket {
	public abstract byte getOutPacketType();
	public abstract byte[] getPlainData();
	
	public byte[] getData() {
		return Util.mergeArrays(new byte[] {getOutPacketType()}, getPlainData());
	}
}
