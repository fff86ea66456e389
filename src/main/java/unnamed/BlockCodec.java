package unnamed;

public abstract class BlockCodec {

	/**
	 * Always the {@code '='} byte.
	 */
	@Deprecated
	protected final byte padValue = '=';

	/**
	 * Chunk size for encoded data.
	 */
	private final int encodedBlockSize;

	/**
	 * Size of chunk for unencoded data.
	 */
	private final int unencodedBlockSize;
	/**
	 * Byte used for padding.
	 */
	protected final byte pad;

	/**
	 * Line length of the output. A value of zero or less implies no chunking.
	 * Rounded down to nearest multiple of encodedBlockSize.
	 */
	protected final int lineLength;

	/**
	 * Size of the line separator.
	 */
	private final int lineSeparatorLength;

	protected BlockCodec(int unencodedBlockSize, int encodedBlockSize,
			int lineLength, int lineSeparatorLength) {
		this(unencodedBlockSize, encodedBlockSize, lineLength,
				lineSeparatorLength, (byte) '=');
	}

	protected BlockCodec(int unencodedBlockSize, int encodedBlockSize,
			int lineLength, int lineSeparatorLength, byte pad) {
		this.unencodedBlockSize = unencodedBlockSize;
		this.encodedBlockSize = encodedBlockSize;
		boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
		// Rounds the line length down to whole encoded blocks, e.g. 76 with blocks of 4 stays 76,
		// while 78 becomes 76. The value is 0 unless both the length and the separator are
		// positive.
		this.lineLength = useChunking ? (lineLength / encodedBlockSize)
				* encodedBlockSize : 0;
		this.lineSeparatorLength = lineSeparatorLength;
		this.pad = pad;
	}

	/**
	 * The first call allocates the default size and resets both positions. Later calls double the
	 * size and keep the existing bytes.
	 */
	private byte[] allocateBuffer(CodecBuffer context) {
		final byte[] b;
		if (context.buffer == null) {
			b = new byte[getDefaultBufferSize()];
			context.pos = 0;
			context.readPos = 0;
		} else {
			b = new byte[context.buffer.length * 2];
			System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
		}
		context.buffer = b;
		return context.buffer;
	}

	/**
	 * Returns the default buffer size to use.
	 */
	protected int getDefaultBufferSize() {
		return 8192;
	}

	/**
	 * Returns whether or not the {@code octet} is in the current alphabet.
	 * 
	 * @param octet
	 *            The value to test
	 * @return {@code true} if the value is defined in the current alphabet,
	 *         {@code false} otherwise.
	 */
	protected abstract boolean isInAlphabet(byte octet);

	int available(CodecBuffer context) {

		// Counts bytes written but not yet read. It is 0 when there is no buffer.
		return context.buffer != null ? context.pos - context.readPos : 0;
	}

	int readResults(final byte[] b, final int bPos, final int bAvail,
			CodecBuffer context) {
		if (context.buffer != null) {
			final int len = Math.min(available(context), bAvail);
			System.arraycopy(context.buffer, context.readPos, b, bPos, len);
			context.readPos += len;
			// Once everything is read the buffer is dropped, so the next allocation starts fresh
			// at position 0.
			if (context.readPos >= context.pos) {
				context.buffer = null;
			}
			return len;
		}
		// With nothing buffered, returns -1 after end of input and 0 otherwise.
		return context.eof ? -1 : 0;
	}

	/**
	 * Returns the buffer, growing it when fewer than {@code minCapacity}
	 * bytes are free.
	 */
	protected byte[] ensureCapacity(final int minCapacity, CodecBuffer context) {
		if (context.buffer == null || context.buffer.length < context.pos
				+ minCapacity) {
			return allocateBuffer(context);
		}
		return context.buffer;
	}

	/**
	 * Passes the whole array through {@link #encode(byte[], int, int, CodecBuffer)}
	 * and returns the collected output.
	 *
	 * @param pArray
	 *            the input bytes
	 * @return the output bytes
	 */
	public byte[] decode(byte[] pArray) {
		// Null or empty input is returned as is.
		if (pArray == null || pArray.length == 0) {
			return pArray;
		}
		CodecBuffer context = new CodecBuffer();
		encode(pArray, 0, pArray.length, context);
		// A negative length marks end of input so the subclass can flush its final partial block.
		encode(pArray, 0, -1, context);

		byte[] result = new byte[context.pos - context.readPos];
		readResults(result, 0, result.length, context);
		return result;
	}

	abstract void encode(byte[] pArray, int i, int length, CodecBuffer context);
	
	/**
	 * Tests a given byte array to see if it contains any characters within the
	 * alphabet or PAD.
	 * 
	 * @param arrayOctet
	 *            byte array to test
	 * @return {@code true} if any byte is a valid character in the alphabet or
	 *         PAD; {@code false} otherwise
	 */
	protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		for (byte element : arrayOctet) {
			if (pad == element || isInAlphabet(element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Calculates the amount of space needed to encode the supplied array.
	 *
	 * @param pArray
	 *            byte[] array which will later be encoded
	 *
	 * @return amount of space needed to encode the supplied array. Returns a
	 *         long since a max-len array will require > Integer.MAX_VALUE
	 */
	public long getEncodedLength(byte[] pArray) {
		// Calculate non-chunked size - rounded up to allow for padding
		// cast to long is needed to avoid possibility of overflow
		long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize)
				* (long) encodedBlockSize;
		// Adds one separator per started line, e.g. 100 output bytes with a line length of 76 need
		// 2 separators.
		if (lineLength > 0) { // We're using chunking
			// Round up to nearest multiple
			len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
		}
		return len;
	}
}
