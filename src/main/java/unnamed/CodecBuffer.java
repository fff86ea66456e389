package unnamed;

/**
 * State BlockCodec keeps across calls: the output buffer, its write and read positions and
 * whether the end of input was seen.
 */
class CodecBuffer {
	byte[] buffer;
	int pos;
	/**
	 * Java defaults apply: buffer starts null, positions 0, eof false.
	 */
	int readPos;
	boolean eof;
}
