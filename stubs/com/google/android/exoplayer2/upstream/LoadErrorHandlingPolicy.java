/* Stand-in for ExoPlayer's LoadErrorHandlingPolicy: only the type a playlist tracker is built with. */
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {
}
