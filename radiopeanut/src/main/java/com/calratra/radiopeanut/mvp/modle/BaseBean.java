/*
 * Base type carrying one flag, hasExpose, for subclasses such as InteractiveLiveEntity.
 */
package com.calratra.radiopeanut.mvp.modle;

public class BaseBean {

    public boolean hasExpose;//到了曝光点
}
