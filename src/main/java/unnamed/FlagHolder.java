/*
 * Holds one mutable boolean so several holders of the same reference can share and change it.
 */
package unnamed;

public final class FlagHolder {
	public boolean flag;
}
