/* SKELETON */
package com.rabtman.wsmanager;

public class WsManager {

}
