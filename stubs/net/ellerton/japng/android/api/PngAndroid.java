/* SKELETON */
package net.ellerton.japng.android.api;

public class PngAndroid {

}
