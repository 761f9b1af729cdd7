// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbcore;

public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
