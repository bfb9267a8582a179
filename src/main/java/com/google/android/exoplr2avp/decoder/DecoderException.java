package com.google.android.exoplr2avp.decoder;

/**
 * Thrown when a {@link Decoder} fails.
 */
public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }
}
