/*
 * Pairs a wealth value held as text with a list of gifts.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

import java.util.List;

public class GiftList {
    //        	"wealth": "0.00000",
	public String wealth;
	public List<Gift> gifts;
}
