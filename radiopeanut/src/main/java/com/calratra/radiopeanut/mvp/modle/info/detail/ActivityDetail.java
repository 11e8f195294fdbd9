/*
 * Adds nothing to BaseDetail and reuses all of its fields and equality.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

public class ActivityDetail extends BaseDetail {

}
