/* SKELETON */
package com.library;

public class FloatingActionMenu {

}
