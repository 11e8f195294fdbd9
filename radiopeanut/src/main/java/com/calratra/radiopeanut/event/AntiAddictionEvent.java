/*
 * Carries a single isOpen flag, set in the constructor, telling whether anti-addiction is on.
 */
package com.calratra.radiopeanut.event;

public class AntiAddictionEvent {

    public boolean isOpen;

    public AntiAddictionEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
