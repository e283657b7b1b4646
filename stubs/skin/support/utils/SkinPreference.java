/* SKELETON */
package skin.support.utils;

public class SkinPreference {

}
