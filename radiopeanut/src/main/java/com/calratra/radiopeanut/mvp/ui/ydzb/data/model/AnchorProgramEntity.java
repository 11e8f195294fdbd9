/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class AnchorProgramEntity {
}
