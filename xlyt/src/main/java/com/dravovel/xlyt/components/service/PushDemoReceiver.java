/*
 * One process-wide buffer shared by every caller; nothing here clears or bounds it, so it grows
 * with each payload.
 */
package com.dravovel.xlyt.components.service;

/**
 * Keeps the payloads of the push messages received so far, one a line (NotificationIS appends
 * each).
 */
public class PushDemoReceiver {

    public static StringBuilder payloadData = new StringBuilder();
}
