package com.dravovel.xlyt.view;

/***
 * 回调接口
 */
public interface ICallBack {

    /***
     * 分发回调接口
     * @param type 回调类型
     * @param object
     * @return true  阻止回调接口继续向View上传递，否则继续传递
     */
    boolean OnCallBackDispath(boolean type, Object object);
}
