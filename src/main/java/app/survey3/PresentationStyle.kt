package app.survey3

// The styles something can be rendered in: default, alternate, and compact.
sealed class PresentationStyle {
    /**
     * Instances carry no state and two instances are never equal, so check them with `is`.
     */
    class Default : PresentationStyle()
    class Alternate : PresentationStyle()
    class Compact : PresentationStyle()
}
