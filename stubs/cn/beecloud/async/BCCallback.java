/* Stand-in for the BeeCloud payment SDK (not served): gets the result of a request, on a worker thread. */
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
