/* SKELETON */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

}
