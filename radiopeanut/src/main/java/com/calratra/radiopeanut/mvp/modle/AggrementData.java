/*
 * Holds a title and an agreement name, with two URL strings.
 */
package com.calratra.radiopeanut.mvp.modle;

public class AggrementData {
    public String title;
    public String agreement_name;

    public String url;
    public String agreement_url;
}
