/* SKELETON */
package com.alivc.live.pusher;

public interface AlivcLivePushInfoListener {

}
