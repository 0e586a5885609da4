package app.rewards;

import app.survey.PanelLayout;

/**
 * Every answer is constant except isCopyPasteAllowed, which returns the last setEnabled value and is
 * false until set.
 */
public final class FixedFeatureFlags implements PanelLayout {
  private boolean enabled;

  @Override
  public boolean isRequired() {
    return false;
  }

  public final void setEnabled(boolean value) {
    enabled = value;
  }

  @Override
  public PanelFlags getFlags() {
    // A new PanelFlags is built on each call, so callers never share one instance.
    return new PanelFlags(false, false, true, false, false);
  }

  @Override
  public boolean isOptional() {
    return false;
  }

  @Override
  public boolean isHidden() {
    return false;
  }

  @Override
  public boolean isCopyPasteAllowed() {
    return enabled;
  }

  @Override
  public boolean isSaveEnabled() {
    return true;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }
}
