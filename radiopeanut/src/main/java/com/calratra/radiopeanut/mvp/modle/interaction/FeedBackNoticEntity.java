package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A notice about the user's feedback.
 */
public class FeedBackNoticEntity {
}
