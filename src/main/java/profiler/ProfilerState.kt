package profiler

/**
 * Which profiler run a [ProfilerSetup] starts. Questions (core questions from the home screen)
 * and Advanced (the advanced profile) walk a list from its first question and are Initial runs;
 * Default edits one answered question.
 */
sealed class ProfilerState {
    abstract class Initial : ProfilerState()
    class Questions : Initial()
    class Advanced : Initial()
    class Default : ProfilerState()
    class Children : ProfilerState()
    class Submitting : ProfilerState()

    companion object {
        /** Inverse of the simple class name that ProfilerSetup writes to a parcel. */
        fun fromClassString(name: String): ProfilerState = when (name) {
            Questions::class.java.simpleName -> Questions()
            Advanced::class.java.simpleName -> Advanced()
            Children::class.java.simpleName -> Children()
            Submitting::class.java.simpleName -> Submitting()
            else -> Default()
        }
    }
}
