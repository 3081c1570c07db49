package backend;

/** A non-200 reply of the backend stand-in: status_code, message and optional data. */
public class Fail extends RuntimeException {
    public final int code;
    public final Object data;

    public Fail(int code, String message) {
        this(code, message, null);
    }

    public Fail(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
