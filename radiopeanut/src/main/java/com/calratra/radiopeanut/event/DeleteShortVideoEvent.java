/*
 * Carries the int id of a short video to delete, set once in the constructor.
 */
package com.calratra.radiopeanut.event;

public class DeleteShortVideoEvent {

    public int id;

    public DeleteShortVideoEvent(int id) {
        this.id = id;
    }
}
