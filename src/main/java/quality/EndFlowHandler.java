package quality;

/**
 * Run by the survey activity when the flow ends, after progress is saved (submits or hands the
 * response on).
 */
public interface EndFlowHandler {
    void end();
}
