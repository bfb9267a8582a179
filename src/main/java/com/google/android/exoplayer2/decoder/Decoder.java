/*
 * Generic decoder contract that dequeues and queues typed input/output buffers, with flush and
 * release.
 */
package com.google.android.exoplayer2.decoder;

public interface Decoder<I, O, E extends DecoderException> {
    I dequeueInputBuffer() throws E;

    O dequeueOutputBuffer() throws E;

    void flush();

    String getName();

    void queueInputBuffer(I inputBuffer) throws E;

    void release();
}
