/*
 * Used with onErrorResumeNext to replace any stream error with ApiErrorConverter's ApiException.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ApiErrorResumeFunction implements Function<Throwable, Observable> {
    @Override
    public Observable apply(Throwable throwable) throws Exception {
        return Observable.error(ApiErrorConverter.toApiException(throwable));
    }
}
