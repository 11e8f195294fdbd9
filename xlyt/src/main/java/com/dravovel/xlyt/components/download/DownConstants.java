/*
 * Integer download states held by each DownloadTask; the service and adapter compare tasks against
 * these values.
 */
package com.dravovel.xlyt.components.download;

public class DownConstants {
    public static final int NOTEXIST = 0;
    public final static int LOADING = 1;//正在下载
    public final static int WAITING = 2;
    public final static int PAUSED = 3;
    public final static int COMPLETE = 4;
    public final static int FAIL = 5;
}
