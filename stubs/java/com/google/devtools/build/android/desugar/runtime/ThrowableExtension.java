/* Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime), a build-tool class left in
   the sources by an old toolchain, which no registry serves: only the member this app calls. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
