package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Buffers input from an {@link InputStream} for reading lines.
 *
 * <p>This class is used for buffered reading of lines. For purposes of this class, a line ends
 * with "\n" or "\r\n". Reaching the end of the input throws an {@link EOFException}.
 */
class LineReader implements Closeable {
    /** Our stream */
    private final InputStream stream;

    /** Buffer data. */
    private byte[] buffer;

    /** Current start of line data. */
    private int position;

    /** Current end of buffer data. */
    private int limit;

    /** The charset used when converting bytes to UTF-16 data. */
    private final Charset charset;

    /**
     * Constructs a new {@code LineReader} with the default capacity and the given charset.
     *
     * @param stream the {@code InputStream} to read data from.
     * @throws NullPointerException if {@code stream == null}.
     */
    public LineReader(InputStream stream, Charset charset) {
        // The default buffer is 8192 bytes. A line longer than the buffer is still read, through
        // the overflow loop in readLine.
        this(stream, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param stream the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@link StandardCharsets#US_ASCII} is supported.
     * @throws NullPointerException if {@code stream == null} or {@code charset == null}.
     * @throws IllegalArgumentException if {@code capacity < 0} or the encoding is not supported.
     */
    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only ASCII is accepted. Each character is then one byte, so scanning raw bytes for '\n'
        // and '\r' finds line ends exactly, and charset.name() always resolves.
        if (!(charset.equals(StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        // The buffer is allocated once and never grows. Position and limit start at 0, so the
        // first readLine fills it.
        this.buffer = new byte[capacity];
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1, depending on
     * the desired outcome if the function throws.
     */
    private void fill() throws IOException {
        // The read may return fewer bytes than requested. On EOF the exception is thrown before
        // position and limit change, so whatever the caller set stays in place.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = result;
    }

    @Override
    public void close() throws IOException {
        // This locks on the stream, as readLine does, so a close cannot interleave with a read. A
        // null buffer marks the reader closed, and later calls do nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}, this end of line marker
     * is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying IO errors.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Look for a '\n' or EOF.
            if (position >= limit) {
                // This branch is also taken after an earlier refill failed and left limit at -1.
                fill();
            }

            for (int end = position; end != limit; end++) {
                if (buffer[end] == '\n') {
                    // The end != position test keeps the '\r' check inside this line. Example:
                    // "ab\r\ncd" read from 0 returns "ab" and sets position to 4.
                    int lineEnd = (end != position && buffer[end - 1] == '\r') ? end - 1 : end;
                    String res = new String(buffer, position, lineEnd - position, charset.name());
                    position = end + 1;
                    return res;
                }
            }

            // We've reached the end, and haven't read the final line terminator. Buffer the line
            // and and try again. There are three different cases worth differentiating here:
            //   (1) we find an '\n' and must trim a preceding '\r' from output
            //   (2) we find an '\n' and no preceding '\r' needs to be trimmed
            //   (3) there is no '\n' and EOF is reached
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                // This strips one trailing '\r' when "\r\n" is split across two refills. Example:
                // chunks "ab\r" and "\ncd" yield "ab".
                @Override public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never
                        // happen.
                    }
                }
            };

            while (true) {
                // The unread tail is copied out before fill overwrites the buffer.
                out.write(buffer, position, limit - position);
                // Mark unterminated line in case fill throws EOFException or IOException.
                limit = -1;
                // If the input ends before a '\n', the buffered bytes are dropped and EOFException
                // propagates. An unterminated last line is never returned.
                fill();

                for (int end = position; end != limit; end++) {
                    if (buffer[end] == '\n') {
                        if (end != position) {
                            out.write(buffer, position, end - position);
                        }
                        // The line end can be determined by the buffered data.
                        position = end + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

}
