package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * The host of a live room in an ad.
 */
public class LiveHostInfo {
}
