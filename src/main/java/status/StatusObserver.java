package status;

/**
 * What ServiceStatus.Host hands its observers to; nothing in the app implements it yet.
 */
public interface StatusObserver {
}
