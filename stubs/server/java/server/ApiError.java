// Part of the stand-in for the app's backend server: an error answered as a non-zero errCode.
package server;

/** Thrown by an endpoint; the server answers {errCode: code, errInfo: message, reqData: data}. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int code;
    public final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
