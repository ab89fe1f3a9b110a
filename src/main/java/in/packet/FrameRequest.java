/*
 * Incoming packet with no decoded fields; its arrival alone asks the client to send the next frame
 * advance.
 */
package in.packet;

import in.InPacket;

public class FrameRequest extends InPacket {

	public FrameRequest(byte[] data) {
		super(data);
	}
}
