package unnamed;

public class ApiException extends Exception {

    private String code;

    /**
     * getMessage() returns the message argument, the text shown to the user; the cause is kept for
     * its stack trace.
     */
    public ApiException(Throwable cause, String code, String message) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
