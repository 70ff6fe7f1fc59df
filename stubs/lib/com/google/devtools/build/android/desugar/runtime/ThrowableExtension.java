/*
 * Stand-in for the desugar runtime's ThrowableExtension: only the member this app calls. The real
 * class back-ports Throwable features to old Android versions; here the platform's own Throwable
 * does the work.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /** Prints the throwable and its causes and suppressed throwables to standard error. */
    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
