/* SKELETON */
package com.alivc.player;

public class AliVcMediaPlayer {

}
