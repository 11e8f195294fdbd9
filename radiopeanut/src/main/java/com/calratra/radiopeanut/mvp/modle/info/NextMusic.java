/*
 * Wraps the next audio item in a single public Music field.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class NextMusic {

   public Music audio;
}
