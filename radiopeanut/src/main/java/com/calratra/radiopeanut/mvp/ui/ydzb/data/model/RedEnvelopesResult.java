package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * The type and times values travel with the amount.
 */
public class RedEnvelopesResult {

	/**
	 *        "code": 0,
	 *        "msg": "",   //         amount	string	红包金额
	 *        type	int	断掉
	 *        times	红包次数
	 */
	public String amount;
	/**
	 * The values 1 and 10 must be told apart.
	 */
	public int type; //红包口令为1或者10时，注意区分，显示列表页只回显示用户中奖次数时间

	public int times;

	public int error_code;
	public String error_msg;

	@Override
	public String toString() {
		return "RedEnvelopesResult{" +
				"amount='" + amount + '\'' +
				", type=" + type +
				", times=" + times +
				'}';
	}
}
