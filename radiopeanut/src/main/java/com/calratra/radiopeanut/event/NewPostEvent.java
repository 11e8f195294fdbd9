/*
 * Carries no data, so receivers learn what happened from its type alone.
 */
package com.calratra.radiopeanut.event;

public class NewPostEvent {
}
