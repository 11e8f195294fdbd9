package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * Wraps a RedEnvelopesResult in data.
 */
public class EvlopeInfo {

	/*qiang""        红包金额为0时，显示抢XXX，其它返回空
	data	{
		amount""        红包金额
		type ""        红包类型
				times 红包次数
	}*/
	public int qiang;
	public RedEnvelopesResult data;
}
