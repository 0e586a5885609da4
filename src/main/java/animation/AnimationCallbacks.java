/*
 * Declares callbacks for swipes in four directions, plus a nested holder of static start and end
 * hooks that take a callbacks instance.
 */
package animation;

public interface AnimationCallbacks {

    /**
     * Swipe handlers; each does nothing unless overridden.
     */
    default void onSwipeDown() {
    }

    default void onSwipeLeft() {
    }

    default void onSwipeRight() {
    }

    default void onSwipeUp() {
    }

    /**
     * Both static hooks ignore their argument and have empty bodies, so calling them has no
     * effect.
     */
    abstract class Defaults {
        public static void onStart (final AnimationCallbacks callbacks) {

        }

        public static void onEnd (final AnimationCallbacks callbacks) {

        }
    }
}
