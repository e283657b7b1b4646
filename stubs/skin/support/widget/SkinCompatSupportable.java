/* SKELETON */
package skin.support.widget;

public interface SkinCompatSupportable {

}
