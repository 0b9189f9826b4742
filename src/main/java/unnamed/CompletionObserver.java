package unnamed;

/**
 * 观察者接口
 */
public interface CompletionObserver {


    /**订阅*/
    void onSubscribe(Disposable d);

    /**
     * 回调
     *
     */
    void onComplete();

    /**发生错误*/
    void onError(Throwable e);

}
