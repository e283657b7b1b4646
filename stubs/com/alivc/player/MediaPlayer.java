/* SKELETON */
package com.alivc.player;

public class MediaPlayer {

}
