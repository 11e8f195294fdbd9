package com.dravovel.xlyt.module.qa.event;

/**
 * 问答 弹出支付框
 */

public class QAShowPayDialogEvent {
}
