package animation;

public interface AnimationCallbacks {

    /**
     * Empty default start and end handlers. The callbacks argument is ignored.
     */
    abstract class Defaults {
        public static void onStart (final AnimationCallbacks callbacks) {

        }

        public static void onEnd (final AnimationCallbacks callbacks) {

        }
    }
}
