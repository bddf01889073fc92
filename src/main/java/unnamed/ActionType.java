/*
 * Empty interface parameterised by an ActionCallback type; it declares no methods.
 */
package unnamed;

public interface ActionType<T extends ActionCallback> {
}
