/*
 * Extra profile fields: birth, occupation, and province, city and area strings.
 */
package com.calratra.radiopeanut.mvp.modle;

public class MoreInfo {
    public String birth;
    public String occupation;
    public String province;
    public String city;
    public String area;
}
