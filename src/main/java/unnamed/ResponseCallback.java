package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives an HttpRequest's body parsed into T, on the main thread. Subclass it with a concrete T
 * (e.g. an anonymous class), which is the type the body is parsed into.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(Response<T> response);

    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
