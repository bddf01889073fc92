package unnamed;

/**
 * Posted by the error view's Retry; the detail and route screens load again.
 */
public class ReloadRoutesEvent {
}
