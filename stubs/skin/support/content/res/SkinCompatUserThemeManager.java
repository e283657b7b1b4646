/* SKELETON */
package skin.support.content.res;

public class SkinCompatUserThemeManager {

}
