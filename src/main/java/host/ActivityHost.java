package host;

/**
 * Implemented by every activity that hosts the app's fragments; a fragment attached to any other
 * context throws.
 */
public interface ActivityHost {
}
