package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's error for a missing parameter. */
public class ParametersException extends Exception {

    public ParametersException(String message) {
        super(message);
    }
}
