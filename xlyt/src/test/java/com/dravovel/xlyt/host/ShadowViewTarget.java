/*
 * Replaces Glide's static ViewTarget.setTagId under Robolectric, so that setting the tag id again
 * each time a test builds a new Application only writes the static field.
 */
package com.dravovel.xlyt.host;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part (robolectric.properties): a phone creates the Application once per process, the host once per test in the
 * same JVM, so BaseApp.onCreate sets Glide's view tag id again; the host lets it set the same id each time.
 */
@Implements(value = ViewTarget.class, isInAndroidSdk = false)
public class ShadowViewTarget {

    @Implementation
    protected static void setTagId(int tagId) {
        // Writes the static field by reflection with its name given as a string, so a field
        // renamed in Glide would break this at runtime rather than at compile time.
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId);
    }
}
