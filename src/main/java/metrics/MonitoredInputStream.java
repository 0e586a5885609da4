/*
 * Wraps an InputStream so that reads, skips and close update an AuthAction recorder with byte
 * counts and with start and finish times from a Region clock. bytesRead, startTime and finishTime
 * use -1 for unset. The first successful read or skip sets startTime if the recorder had none, and
 * end of stream sets finishTime and completes the recorder. Close fills in a finish time if none
 * was set, copies the values to the recorder and completes it. An IOException from the delegate
 * sets a finish time, is passed to MetricsHelper.report and is rethrown.
 */
package metrics;

import java.io.IOException;
import java.io.InputStream;

import recording.AuthAction;

import timing.Region;

/**
 * {@link InputStream} wrapper which records metrics about the operation.
 **/
public final class MonitoredInputStream extends InputStream {
    private final InputStream delegate;
    private final AuthAction recorder;
    private final Region clock;
    /**
     * -1 means nothing has been counted yet; the first read replaces it with the count rather than
     * adding to -1.
     */
    private long bytesRead = -1;
    private long finishTime = -1;
    private long startTime;

    public MonitoredInputStream(InputStream delegate, AuthAction recorder, Region clock) {
        this.clock = clock;
        this.delegate = delegate;
        this.recorder = recorder;
        // Taken from the recorder, so a start recorded before this wrapper existed is kept; if it
        // is -1, the first read or skip sets it.
        this.startTime = recorder.getStartTime();
    }

    @Override
    public int available() throws IOException {
        try {
            return delegate.available();
        } catch (IOException e) {
            // On failure the recorder gets a finish time and is reported, and the same exception
            // still propagates.
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    /**
     * Closes the delegate stream.
     */
    @Override
    public void close() throws IOException {
        // The clock is read before the delegate closes, so the finish time does not include the
        // delegate's close.
        long now = clock.now();
        if (finishTime == -1) {
            finishTime = now;
        }
        try {
            delegate.close();
            // Unset values (-1) are not sent, so a stream closed without reading leaves the
            // recorder's own byte count and start time untouched.
            if (bytesRead != -1) {
                recorder.setBytesRead(bytesRead);
            }
            if (startTime != -1) {
                recorder.setStartTime(startTime);
            }
            recorder.setFinishTime(finishTime);
            recorder.complete();
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        // mark and markSupported pass straight through and record nothing.
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    /**
     * Reads a single byte from the stream.
     */
    @Override
    public int read() throws IOException {
        try {
            int read = delegate.read();
            long now = clock.now();
            // The start time is taken after the delegate returns, so on a fresh recorder it marks
            // the end of the first read.
            if (startTime == -1) {
                startTime = now;
            }
            // Only the first -1 marks the finish and completes the recorder. Any later -1 is
            // ignored.
            if (read == -1 && finishTime == -1) {
                finishTime = now;
                recorder.setFinishTime(now);
                recorder.complete();
            } else if (read != -1) {
                // Counts one byte per call: -1 becomes 0 and then 1, and each later call adds 1.
                long numBytesRead = bytesRead = (bytesRead == -1 ? 0 : bytesRead) + 1;
                recorder.setBytesRead(numBytesRead);
            }
            return read;
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int read = delegate.read(buffer, offset, length);
            long now = clock.now();
            if (startTime == -1) {
                startTime = now;
            }
            if (read == -1 && finishTime == -1) {
                finishTime = now;
                recorder.setFinishTime(now);
                recorder.complete();
            } else if (read != -1) {
                // Adds the count the delegate returned. For example, reads of 5 and then 3 bytes
                // give 0+5=5 and then 8; a zero-length read adds nothing.
                long numBytesRead = bytesRead = (bytesRead == -1 ? 0 : bytesRead) + read;
                recorder.setBytesRead(numBytesRead);
            }
            return read;
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    /**
     * @see java.io.InputStream#read(byte[]).
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int read = delegate.read(buffer);
            long now = clock.now();
            if (startTime == -1) {
                startTime = now;
            }
            if (read == -1 && finishTime == -1) {
                finishTime = now;
                recorder.setFinishTime(now);
                recorder.complete();
            } else if (read != -1) {
                long numBytesRead = bytesRead = (bytesRead == -1 ? 0 : bytesRead) + read;
                recorder.setBytesRead(numBytesRead);
            }
            return read;
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            delegate.reset();
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public long skip(long count) throws IOException {
        try {
            long skipCount = delegate.skip(count);
            long now = clock.now();
            if (startTime == -1) {
                startTime = now;
            }
            // When no finish time is set yet, a -1 result records the finish time but, unlike the
            // read methods, does not complete the recorder; skipped bytes otherwise count toward
            // bytesRead.
            if (skipCount == -1 && finishTime == -1) {
                finishTime = now;
                recorder.setFinishTime(now);
            } else {
                bytesRead = (bytesRead == -1 ? 0 : bytesRead) + skipCount;
                recorder.setBytesRead(bytesRead);
            }
            return skipCount;
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }
}
