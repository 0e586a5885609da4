package component;

/**
 * The base every application-level injection component extends.
 */
public interface BaseComponent {
}
