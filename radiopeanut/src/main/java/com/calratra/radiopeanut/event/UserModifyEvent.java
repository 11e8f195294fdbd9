/*
 * Carries a user's changed name, gender, phone and image, all strings, which the one constructor
 * sets together.
 */
package com.calratra.radiopeanut.event;

public class UserModifyEvent {
    public String name;
    public String gender;
    public String phone;
    public String image;

    public UserModifyEvent(String name, String gender, String phone, String image) {
        this.name = name;
        this.gender = gender;
        this.phone = phone;
        this.image = image;
    }
}
