package unnamed;

/**
 * The parsed body of a successful HttpRequest.
 */
public class Response<T> {

    private final T data;

    Response(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
