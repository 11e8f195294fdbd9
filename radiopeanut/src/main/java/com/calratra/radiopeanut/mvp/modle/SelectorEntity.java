/*
 * Selectable label: the constructor sets titile, and selected starts false.
 */
package com.calratra.radiopeanut.mvp.modle;

public class SelectorEntity {
    public String titile;
    public boolean selected;

    public SelectorEntity(String titile) {
        this.titile = titile;
    }
}
