package unnamed;

/**
 * Mutable boolean box; every holder of the same instance sees each write.
 */
public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value){
        this.value = value;
    }
}
