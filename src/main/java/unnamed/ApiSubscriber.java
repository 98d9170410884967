package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Keeps its subscription in DisposableManager under the tag until the request ends, so a cancelled
 * loading dialog with the same tag stops the request. Every failure arrives as an ApiException.
 */
public abstract class ApiSubscriber<T> implements Observer<T> {

    private final Object tag;

    public ApiSubscriber(Object tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException exception);

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.getInstance().add(tag, d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        DisposableManager.getInstance().dispose(tag);
        onFailure(e instanceof ApiException ? (ApiException) e : ApiErrorConverter.toApiException(e));
    }

    @Override
    public void onComplete() {
        DisposableManager.getInstance().dispose(tag);
    }
}
