// Stand-in for the share/login helper's third-party auth result: platform, user id and token.
package cn.markmjw.platform.login;

public class AuthResult {
    /** The platform the auth came from. */
    public int from;
    public String id;
    public String accessToken;

    public void copy(AuthResult other) {
        if (other != null) {
            from = other.from;
            id = other.id;
            accessToken = other.accessToken;
        }
    }
}
