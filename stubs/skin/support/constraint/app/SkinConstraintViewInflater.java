/* SKELETON */
package skin.support.constraint.app;

public class SkinConstraintViewInflater {

}
