/*
 * The menus pair their labels with these values by array index.
 */
package com.dravovel.xlyt.components.webinfo;

/**
 * The entries of the pages' "more" menus (WebPopupWinManager): web pages refresh / home, wallet balance menu.
 */
public enum ClickType {
    REFRESH, HOME, BALANCE_RECOD, BALANCE_PWD, BALANCE_REQ_BACK, BALANCE_ACCOUNT
}
