package com.calratra.radiopeanut.mvp.ui.mine.activity;

/**
 * My fans: the users who follow me, with follow-back, as the fans notice list shows them.
 */
public class MyFansActivity extends NoticeMyFansActivity {
}
