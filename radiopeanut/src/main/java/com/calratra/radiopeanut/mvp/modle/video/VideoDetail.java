/*
 * Declares an empty type with no fields or methods.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class VideoDetail {
}
