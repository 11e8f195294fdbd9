/*
 * Holds one public field with the picture's address.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * The body of a picture message in a live room: the address of the picture.
 */
public class ImgInfo {
    public String image;
}
