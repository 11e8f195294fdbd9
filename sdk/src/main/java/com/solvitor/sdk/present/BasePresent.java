/*
 * Base class that keeps its view of type T behind a Reference, which subclasses reach through
 * mViewRef.
 */
package com.solvitor.sdk.present;

import java.lang.ref.Reference;

public abstract class BasePresent<T> {
    /**
     * view层做弱引用
     */
    protected Reference<T> mViewRef;
}
