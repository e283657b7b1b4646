/* SKELETON */
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

}
