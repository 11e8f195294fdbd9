/*
 * Holds introduction text, a phone number and an address as strings.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class IntroData {

    public String introduce;
    public String mobile;
    public String address;
}
