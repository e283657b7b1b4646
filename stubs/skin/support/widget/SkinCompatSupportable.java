/* Replacement for skin-support's SkinCompatSupportable (not served): something that redraws itself when the skin changes. */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
