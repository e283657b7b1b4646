/* SKELETON */
package skin.support.design.app;

public class SkinMaterialViewInflater {

}
