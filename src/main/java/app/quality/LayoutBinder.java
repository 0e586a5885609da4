package app.quality;
public interface LayoutBinder { void report(quality.QualityEvent e); }
