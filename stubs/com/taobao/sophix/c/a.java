/*
 * Stand-in for a class of the Sophix hotfix SDK (com.taobao.sophix.c), written only from the calls
 * in this app's k.java; not the vendor's code.
 */
package com.taobao.sophix.c;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: writes itself to the output and returns what k reports for it.
 */
public abstract class a {

    public abstract int a(OutputStream output) throws IOException;
}
