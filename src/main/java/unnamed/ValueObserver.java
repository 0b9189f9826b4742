/*
 * Callback interface with methods for each value, for completion and for errors.
 */
package unnamed;

public interface ValueObserver<T> {
    void onCompleted();

    void onError(Throwable throwable);

    void onNext(T data);
}
