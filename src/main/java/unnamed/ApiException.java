package unnamed;

public class ApiException extends Exception {

    private String code;
    private String message;

    /**
     * super(cause) makes getMessage() return cause.toString(), not the message argument.
     */
    public ApiException(Throwable cause, String code, String message) {
        super(cause);
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }
}
