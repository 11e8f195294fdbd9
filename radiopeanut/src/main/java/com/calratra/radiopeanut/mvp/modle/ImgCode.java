/*
 * Holds a single code string in its code field.
 */
package com.calratra.radiopeanut.mvp.modle;

public class ImgCode {
    public String code;
}
