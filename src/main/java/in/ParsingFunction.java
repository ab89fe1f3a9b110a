/*
 * Names the byte-array-to-InPacket function type without type parameters, so arrays of it can be
 * created.
 */
package in;

import java.util.function.Function;

public interface ParsingFunction extends Function<byte[], InPacket> {}
