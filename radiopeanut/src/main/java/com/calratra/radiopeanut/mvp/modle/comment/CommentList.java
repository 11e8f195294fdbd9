/*
 * Holds one page of comments and their total count. clear() empties data in place and zeroes
 * total, so data must be non-null.
 */
package com.calratra.radiopeanut.mvp.modle.comment;

import java.util.List;

public class CommentList {
	public List<Comment> data;
	public long total;

	public void clear() {
		data.clear();
		total = 0;
	}

}
