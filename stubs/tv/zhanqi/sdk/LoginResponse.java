package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's sign-in result. */
public class LoginResponse {

    private final String token;

    public LoginResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
