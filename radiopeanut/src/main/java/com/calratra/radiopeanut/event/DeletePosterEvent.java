/*
 * Carries the long id of a poster to delete, which callers assign after creating the event.
 */
package com.calratra.radiopeanut.event;

public class DeletePosterEvent {
    public long id;
}
