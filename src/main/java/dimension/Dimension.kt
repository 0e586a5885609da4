package dimension

/**
 *  A sealed class for dimensions that fall into these two categories.
 */
sealed class Dimension {
    class Pixels(val value: Int): Dimension()
    /**
     * Needs the display density to become Pixels, for example 16 dp at density 2.0 is 32 px.
     */
    class Dp(val value: Float): Dimension()
}
