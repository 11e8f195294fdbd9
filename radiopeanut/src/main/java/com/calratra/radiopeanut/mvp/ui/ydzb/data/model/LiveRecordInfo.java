package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 直播间录播回放
 */
public class LiveRecordInfo {

	public int id;                  // 视频id
	public String uid;              // 主播id

	// 直播后
	public String title; // 标题
	public String name; // 主播名称
	public String cover; // 封面，
	/**
	 * Duration in seconds, kept as a String.
	 */
	public String duration; // 直播时长秒,
	public int thumbup; // 点赞数量
	public int file_type; // 文件类型  1 JPG 2 JPEG 3 PNG 4 GIF 5 BMP 6 WEBP 7 MP3 8 MP4 9 M3U8
	public String kai_time; // 开播时间
	public String play_url; // 播放地址
	public int lor; // 状态 0主播结束直播，1观众离开直播间，2主播正在直播


	// 直播预告
	public long fileSize; // 视频大小
	public long createTime; // 创建时间
	public String roomnum;
	public String content;
	public String background;
	public String videoId;
	public String share_url;
	public long start_time;
	public String notice_content;
	public String play_url_flv; // 录播FLV地址
	public int memsize; // 录播类型 0创建房间，1点播 2临时视频 3: (精彩集锦)用户直播视频合成


}
