/*
 * Topic response: a status, the topic_id and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

public class TopicInfo {

	public int status;
	public String topic_id;

	public int error_code;      // 200 为成功
	public String error_msg;    // 200 为成功
}
