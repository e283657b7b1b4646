/* SKELETON */
package com.alivc.live.pusher;

public interface AlivcLivePushErrorListener {

}
