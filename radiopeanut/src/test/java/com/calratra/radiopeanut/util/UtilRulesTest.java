/*
 * Unit tests that pin down four utility rules: the FastJson converter filling a generic response
 * envelope, identity-card validation, a schedule span's length in seconds, and numeric version
 * comparison.
 */
package com.calratra.radiopeanut.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.calratra.radiopeanut.base.ResponseBase;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class UtilRulesTest {

    /**
     * Element type for the envelope's data list; the test reads the parsed id and title back from
     * its public fields.
     */
    public static class Item {
        public long id;
        public String title;
    }

    @Test
    public void apiAnswersParseIntoTheGenericEnvelope() throws Exception {
        String json = "{\"error_code\":0,\"max_id\":7,\"data\":[{\"id\":3,\"title\":\"早间新闻\"}]}";
        // The TypeReference keeps the nested List<Item> argument, which is what lets data.get(0)
        // be read as an Item.
        Object parsed = new FastJsonConverterFactory()
                .responseBodyConverter(new TypeReference<ResponseBase<List<Item>>>() {}.getType(), new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
        @SuppressWarnings("unchecked")
        ResponseBase<List<Item>> res = (ResponseBase<List<Item>>) parsed;
        assertEquals(7, res.max_id);
        assertEquals("早间新闻", res.data.get(0).title);
        assertEquals(3, res.data.get(0).id);
    }

    @Test
    public void identityCardNeedsRealBirthDateAndCheckDigit() throws Exception {
        assertTrue(IDCard.IDCardValidate("11010519491231002X"));
        assertTrue(IDCard.IDCardValidate("11010519491231002x"));
        assertFalse("wrong check digit", IDCard.IDCardValidate("110105194912310021"));
        assertFalse("no such date", IDCard.IDCardValidate("110105194902301234"));
        assertFalse("too short", IDCard.IDCardValidate("1101051949123100"));
    }

    @Test
    public void aScheduleLastsFromItsStartToItsEnd() {
        // 08:00 to 09:30 is 90 minutes, so 5400 seconds; a delta of 0 asks for an exact float.
        assertEquals(5400f, com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil.getContentLength("08:00-09:30"), 0);
        assertEquals(1800f, com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil.getContentLength("08:30-09:00"), 0);
        // A span that crosses midnight gives 0, not the 7200 seconds from 23:00 to 01:00.
        assertEquals(0f, com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil.getContentLength("23:00-01:00"), 0);
    }

    @Test
    public void versionsCompareByNumberedParts() {
        // Parts compare as numbers, so 9 < 10 even though "1.9" sorts after "1.10" as text.
        assertTrue(Utils.compareVersion("1.9", "1.10") < 0);
        assertTrue(Utils.compareVersion("2.0.1", "2.0") > 0);
        // A missing trailing part counts the same as 0.
        assertEquals(0, Utils.compareVersion("3.2", "3.2.0"));
    }
}
