/*
 * Mutable holder pairing a string key and value with a long timestamp.
 */
package unnamed;

public final class KeyValueTimestamp {
    public String key;
    public String value;
    public long timestamp;
}
