/*
 * Wraps an OutputStream and keeps an AuthAction recorder updated with the running byte count after
 * each successful write, and with a close time when the stream is closed. bytesWritten starts at
 * -1, meaning nothing written yet. An IOException from write, flush or close sets a finish time,
 * goes to MetricsHelper.report and is rethrown.
 */
package metrics;

import java.io.IOException;
import java.io.OutputStream;

import recording.AuthAction;

import timing.Region;

/**
 * OutputStream wrapper for the purpose of monitoring the lifecycle of the stream and reporting metrics for it.
 *
 */
public final class MonitoredOutputStream extends OutputStream {
    private final OutputStream delegate;
    private final Region clock;
    AuthAction recorder;
    /**
     * -1 means nothing written; Math.max turns it into 0 before the first addition.
     */
    long bytesWritten = -1;

    public MonitoredOutputStream(OutputStream delegate, AuthAction recorder, Region clock) {
        this.delegate = delegate;
        this.recorder = recorder;
        this.clock = clock;
    }

    @Override
    public void close() throws IOException {
        // The total is sent again only when something was written. The close time is recorded
        // before the delegate closes, so it is set even if closing fails.
        if (bytesWritten != -1) {
            recorder.setBytesWritten(bytesWritten);
        }
        recorder.setCloseTime(clock.now());
        try {
            delegate.close();
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            delegate.flush();
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            delegate.write(oneByte);
            // Counted only after the delegate returns, so a failed write adds nothing.
            long updatedBytesWritten = (bytesWritten = Math.max(bytesWritten, 0) + 1);
            recorder.setBytesWritten(updatedBytesWritten);
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            delegate.write(buffer);
            long updatedBytesWritten = (bytesWritten = Math.max(bytesWritten, 0) + buffer.length);
            recorder.setBytesWritten(updatedBytesWritten);
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            delegate.write(buffer, offset, count);
            // Adds count, not buffer.length: writing 4 bytes from a 10-byte buffer adds 4, and a
            // first such write gives max(-1,0)+4 = 4.
            long updatedBytesWritten = (bytesWritten = Math.max(bytesWritten, 0) + count);
            recorder.setBytesWritten(updatedBytesWritten);
        } catch (IOException e) {
            recorder.setFinishTime(clock.now());
            MetricsHelper.report(recorder);
            throw e;
        }
    }
}
