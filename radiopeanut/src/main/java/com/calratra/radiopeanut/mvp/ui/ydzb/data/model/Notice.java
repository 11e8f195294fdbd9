/*
 * Holds a notice id and its text, with equality decided by a matching id.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class Notice {

	public String id;
	public String notice;


	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Compares by id string, so two Notice objects that both have id "5" are equal.
		if (((Notice) obj).id.equals(id)) return true;
		// Object.equals is identity, which the first check has already ruled out, so this returns
		// false.
		return super.equals(obj);
	}
}
