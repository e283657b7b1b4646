/* SKELETON */
package com.guoxiaoxing.phoenix.core.listener;

public interface ImageLoader {

}
