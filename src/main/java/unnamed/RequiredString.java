/*
 * An immutable holder for a string that fails with NullPointerException at construction when given
 * null.
 */
package unnamed;

public final class RequiredString
{
	public final String value;

	public RequiredString(String value)
	{
		super();
		this.value = java.util.Objects.requireNonNull(value);
	}
}
