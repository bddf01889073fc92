package unnamed;

/**
 * This class is a wrapper for a filter item checkbox state.
 *
 */
public final class ToggleState 
{
/** Whether this filter is currently enabled. */
private boolean enabled = false;
}
