/*
 * Lets a caller play the album track at a given list position.
 */
package com.dravovel.xlyt.module.single;

// 播放指定位置的专辑单曲
public interface IZhuanJiPaly {
	void play(int postion);
}
