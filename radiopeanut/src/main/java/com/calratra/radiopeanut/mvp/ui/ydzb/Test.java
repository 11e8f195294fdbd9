/*
 * Declares an empty public class with no fields or methods.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb;

public class Test
{
}
