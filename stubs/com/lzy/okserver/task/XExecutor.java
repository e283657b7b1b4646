/* Replacement for OkServer's XExecutor (not served), written from its callers: only the listener that an upload service implements. */
package com.lzy.okserver.task;

public class XExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
