/*
 * Callback interface that receives a single String result.
 */
package unnamed;

public interface StringCallback {
    public void onResult(String result);
}
