/*
 * Base for a Flowable of R that wraps a required, non-null upstream Flowable of T.
 */
package unnamed;

public abstract class BaseObservable<T, R> extends Flowable<R> {

   public final Flowable<T> source;

   public BaseObservable(Flowable<T> source) {
      this.source = ObjectHelper.requireNonNull(source, "source is null");
   }
}
