package unnamed;

/**
 * A failure the server reported with its own code and message; ApiErrorConverter keeps both.
 */
public class ServerException extends RuntimeException {

    private final String code;

    public ServerException(String code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
