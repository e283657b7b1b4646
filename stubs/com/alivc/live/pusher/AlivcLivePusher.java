/* SKELETON */
package com.alivc.live.pusher;

public class AlivcLivePusher {

}
