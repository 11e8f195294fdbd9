/*
 * Page sizing shared by the grid: items per page and the last computed page count.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

public class FunCircleConstant {
    public static int TOTAL_PAGE;
    public static int PER_PAGE_SIZE = 8;
}
