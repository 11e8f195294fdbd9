/*
 * Holds a media user's photo, numeric id and nickname; it is Serializable.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.io.Serializable;

public class MediaUser implements Serializable {

    public String photo;
    public int userid;
    public String nickname;
}
