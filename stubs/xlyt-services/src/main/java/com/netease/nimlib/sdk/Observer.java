// Stand-in for NetEase IM (nimlib) Observer: receives the events of an in-process IM (see LocalIm).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
