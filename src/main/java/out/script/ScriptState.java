/*
 * Decides the reply to each FrameRequest. It keeps no state and always advances exactly one frame.
 */
package out.script;

import out.OutPacket;
import out.packet.AdvanceFrames;

public class ScriptState {
	
	public OutPacket handleFrameRequest() {
		return new AdvanceFrames(1);
	}
}
