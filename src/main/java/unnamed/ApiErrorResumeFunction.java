package unnamed;

/**
 * Every throwable goes through ApiErrorConverter, whatever its type.
 */
public class ApiErrorResumeFunction implements wh<Throwable, vb> {
    @Override
    public vb a(Throwable throwable) throws Exception {
        return vb.error(ApiErrorConverter.toApiException(throwable));
    }
}
