/*
 * Response envelope holding an Error with code and text, plus a payload of type T; toString prints
 * Error with Object's default text.
 */
package vlor.net.vlorpn.server;

/**   
 *  returned response data
 */
public class HttpResult<T> {

    public class Error {
        public int errorCode;
        public String errorInfo;
    }

    public Error error;
    public T data;
    
    @Override
    public String toString() {
        return "HttpResult{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }
}
