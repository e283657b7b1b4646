/* SKELETON */
package skin.support.app;

public class SkinCardViewInflater {

}
