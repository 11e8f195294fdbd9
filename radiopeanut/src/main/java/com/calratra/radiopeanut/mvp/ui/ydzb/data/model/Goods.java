package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 商品属性：
 * id            商品id
 * title            商品名称
 * price            商品现价，原价保留两位小数
 * reprice          商品原价，原价保留两位小数
 * link            商品链接
 * image            商品主图片
 * is_recommend   1  直播主推
 */
public class Goods {

	public int id;
	public String title;
	public String price;
	public String reprice;
	public String link;
	public String image;
	public int is_recommend;
}
