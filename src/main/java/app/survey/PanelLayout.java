package app.survey;

public interface PanelLayout {
  /**
   * Implementations that do not override this report -1.
   */
  default int getPosition() {
    return -1;
  }

  boolean isOptional();

  boolean isRequired();

  boolean isReadOnly();

  boolean isHidden();

  boolean isSaveEnabled();

  boolean isCopyPasteAllowed();

  /**
   * Constraint errors play the page's entrance animation unless an implementation returns false.
   */
  default boolean shouldAbortOnError() {
    return true;
  }

  /**
   * Videos load playable unless an implementation returns false (then only the poster shows).
   */
  default boolean isVideoEnabled() {
    return true;
  }

  /**
   * Progress shows unless an implementation returns false.
   */
  default boolean isProgressVisible() {
    return true;
  }

  PanelFlags getFlags();

  class PanelFlags {
    public final boolean showTitle;
    public final boolean showDescription;
    public final boolean showNumbers;
    public final boolean allowSkip;
    public final boolean allowBack;

    /**
     * Five booleans in a fixed order. Swapped arguments compile without error. All fields are
     * final, so flags cannot change after construction.
     */
    public PanelFlags(boolean showTitle,
        boolean showDescription,
        boolean showNumbers,
        boolean allowSkip,
        boolean allowBack) {
      this.showTitle = showTitle;
      this.showDescription = showDescription;
      this.showNumbers = showNumbers;
      this.allowSkip = allowSkip;
      this.allowBack = allowBack;
    }
  }
}
