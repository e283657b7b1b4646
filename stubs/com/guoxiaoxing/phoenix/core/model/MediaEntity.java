/* SKELETON */
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {

}
