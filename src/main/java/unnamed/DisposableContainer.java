/*
 * Contract for adding, removing and deleting Disposable instances, each call returning a boolean.
 */
package unnamed;

public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean delete(Disposable d);
}
