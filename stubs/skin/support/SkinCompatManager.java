/* SKELETON */
package skin.support;

public class SkinCompatManager {

}
