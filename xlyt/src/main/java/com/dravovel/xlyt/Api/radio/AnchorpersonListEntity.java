/*
 * Serializable record for one anchor: name, picture, id and a flag, each a String with a plain
 * getter and setter. ProgamlistEntity keeps a list of these, so they travel with it when it is
 * serialized.
 */
package com.dravovel.xlyt.Api.radio;

import java.io.Serializable;

public class AnchorpersonListEntity  implements Serializable {
	private String anchorpersonName;
	private String anchorpersonPic;
	private String anchorpersonId;
    /**
     * Stored as text, not boolean, so compare it as a string.
     */
    private String isAnchorPerson;
	public void setAnchorpersonId(String anchorpersonId) {
		this.anchorpersonId = anchorpersonId;
	}
	public void setAnchorpersonName(String anchorpersonName) {
		this.anchorpersonName = anchorpersonName;
	}
	public void setAnchorpersonPic(String anchorpersonPic) {
		this.anchorpersonPic = anchorpersonPic;
	}
	public String getAnchorpersonId() {
		return anchorpersonId;
	}
	public String getAnchorpersonName() {
		return anchorpersonName;
	}
	public String getAnchorpersonPic() {
		return anchorpersonPic;
	}

	public String getIsAnchorPerson() {
		return isAnchorPerson;
	}

	public void setIsAnchorPerson(String isAnchorPerson) {
		this.isAnchorPerson = isAnchorPerson;
	}
}
