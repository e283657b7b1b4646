/* Replacement for OkGo's Progress (not served), written from its callers: how far an upload or download is. */
package com.lzy.okgo.model;

public class Progress {

    /** 0 to 1. */
    public float fraction;
    public long currentSize;
    /** -1 when the length is not known. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
