// Stand-in for the share/login helper's login callback. The stand-in handlers only ever answer
// with the codes below (the app also knows 0-3: logged in, failed, logging in, authorized).
package cn.markmjw.platform.login;

public interface ILoginListener {
    int STATUS_CANCELLED = 4;
    int STATUS_ERROR = 5;
    int STATUS_NOT_INSTALLED = 6;

    void loginStatus(int status, Object data);
}
