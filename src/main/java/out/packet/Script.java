/*
 * Type 3 packet whose payload is a script file's raw bytes. The file is read fully at
 * construction, so a missing or unreadable file fails with IOException before anything is sent.
 */
package out.packet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import out.OutPacket;

public class Script extends OutPacket {

	private final byte[] data;

	public Script(File file) throws IOException {
		this.data = Files.readAllBytes(file.toPath());
	}

	@Override
	public byte getOutPacketType() {
		return 3;
	}

	@Override
	public byte[] getPlainData() {
		return data;
	}
}
