package unnamed;

/**
 * Callback that receives one string result through onResult.
 */
public abstract interface StringCallback {
    public void onResult(String str);
}
