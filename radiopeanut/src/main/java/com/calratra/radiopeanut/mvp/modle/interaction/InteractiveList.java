/*
 * Wraps a list of live review entries under a single data field.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class InteractiveList {

    public List<InteractiveLiveReviewEntity> data;
}
