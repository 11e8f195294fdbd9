/*
 * Carries the result of an app-update check: a version string, whether the update is forced, a
 * message and a download url. toString prints all four.
 */
package com.calratra.radiopeanut.mvp.modle;

public class Version {
    /**
     * force : false
     * msg : 这是更新提示
     * url : 更新地址
     */

    public String version;
    public boolean force;
    public String msg;
    public String url;

    @Override
    public String toString() {
        return "Version{" +
                "version='" + version + '\'' +
                ", force=" + force +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
