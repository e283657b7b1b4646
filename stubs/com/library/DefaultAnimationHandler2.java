/* SKELETON */
package com.library;

public class DefaultAnimationHandler2 {

}
