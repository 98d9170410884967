/*
 * Process-wide registry from a tag to an RxJava Disposable, so work started under a tag can be
 * cancelled later by that tag.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DisposableManager {

    private static DisposableManager instance;
    private Map<Object, Disposable> disposables = new HashMap<>();
    private DisposableManager() {

    }

    public static DisposableManager getInstance() {

        if(instance == null) {
            synchronized (DisposableManager.class) {
                if(instance == null) {
                    instance = new DisposableManager();
                }
            }
        }

        return instance;
    }

    /**
     * A second add under the same tag replaces the first disposable without disposing it.
     */
    public void add(Object tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }


    /**
     * Disposes the entry only if it is still live, then drops it; an unknown tag does nothing.
     */
    public void dispose(Object tag) {
        if(disposables.containsKey(tag)) {
            Disposable disposable = disposables.get(tag);
            if(disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        disposables.remove(tag);
    }

}
