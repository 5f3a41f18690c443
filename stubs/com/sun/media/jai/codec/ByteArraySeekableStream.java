/*
 * Stand-in for com.sun.media.jai.codec.ByteArraySeekableStream of Java Advanced Imaging, which
 * Maven Central does not serve: a stream over a byte array that JAI.create("stream", ...) reads
 * an image from.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;

public class ByteArraySeekableStream extends ByteArrayInputStream {

    public ByteArraySeekableStream(byte[] src) {
        super(src);
    }
}
