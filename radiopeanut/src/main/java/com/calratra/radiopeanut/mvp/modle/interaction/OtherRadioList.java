/*
 * Declares an empty class that holds no fields and no methods.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class OtherRadioList {
}
