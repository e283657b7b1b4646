/* SKELETON */
package com.youzan.androidsdk.event;

public abstract class AbsShareEvent {

}
