// Stand-in for the Bytedance AppLog logger callback (com.bytedance.applog.ILogger).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
