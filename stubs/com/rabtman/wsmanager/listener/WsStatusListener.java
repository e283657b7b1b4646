/* SKELETON */
package com.rabtman.wsmanager.listener;

public abstract class WsStatusListener {

}
