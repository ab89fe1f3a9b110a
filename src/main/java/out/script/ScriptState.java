package out.script;

import out.OutPacket;

public class ScriptState {
	
	//TODO: implement script engine here?
	public OutPacket handleFrameRequest() {
		throw new UnsupportedOperationException();
	}
}
