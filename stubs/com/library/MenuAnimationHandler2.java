/* SKELETON */
package com.library;

public class MenuAnimationHandler2 {

}
