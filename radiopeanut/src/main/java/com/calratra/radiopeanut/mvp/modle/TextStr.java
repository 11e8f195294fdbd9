package com.calratra.radiopeanut.mvp.modle;

/**
 * Response body for the text-check call; each is_edit_* int flag has a matching *_text string for
 * the message shown with it.
 */
public class TextStr {
	/**
	 * error_code : 0
	 * error_msg : ok
	 * user_text : 被屏蔽词
	 * is_edit_name : 0
	 * is_edit_name_text :
	 * is_edit_register : 0
	 * is_edit_register_text :
	 * is_edit_logo : 0
	 * is_edit_logo_text :
	 */
	public int error_code;
	public String error_msg;
	public String user_text;
	public int is_edit_name;
	public String is_edit_name_text;
	public int is_edit_register;
	public String is_edit_register_text;
	public int is_edit_logo;
	public String is_edit_logo_text;


}
