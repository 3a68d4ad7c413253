/*
 * Stand-in for a class of the Sophix hotfix SDK (com.taobao.sophix.c), written only from the calls
 * in this app's k.java; not the vendor's code.
 */
package com.taobao.sophix.c;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body of fixed bytes; writing returns the number of bytes written.
 */
public class b extends a {

    private final byte[] bytes;

    public b(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int a(OutputStream output) throws IOException {
        output.write(bytes);
        return bytes.length;
    }
}
