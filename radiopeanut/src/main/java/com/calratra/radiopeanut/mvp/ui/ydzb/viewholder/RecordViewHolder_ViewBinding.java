/*
 * Binds the twelve view fields of RecordViewHolder to views found by id under a row, and clears
 * them again in unbind. The constructor assigns straight into the holder's fields, which works
 * because those fields are package-private and this class shares their package.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class RecordViewHolder_ViewBinding implements Unbinder{
    /**
     * Holds the holder until unbind; null marks the bindings as cleared.
     */
    private RecordViewHolder target;

    public RecordViewHolder_ViewBinding(RecordViewHolder target, View source){
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, quoting the given field text, when
        // the id is absent under source or the view is not of the given class.
        target.mLiveCover = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'mLiveCover'", ImageView.class);
        target.mHostAvatar = Utils.findRequiredViewAsType(source, R.id.live_host_avatar, "field 'mHostAvatar'", ImageView.class);
        target.mHostName = Utils.findRequiredViewAsType(source, R.id.live_host_name, "field 'mHostName'", TextView.class);
        target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'mLiveTitle'", TextView.class);
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.live_host_gender, "field 'mUserGender'", ImageView.class);
        target.mPlayNum = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mPlayNum'", TextView.class);
        // These fields are plain View, so no type check is made.
        target.userLayout = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
        target.tagLayout = Utils.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.card_tag1, "field 'tag1'", TextView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.card_tag2, "field 'tag2'", TextView.class);
        target.tag3 = Utils.findRequiredViewAsType(source, R.id.card_tag3, "field 'tag3'", TextView.class);
        target.liveType = Utils.findRequiredView(source, R.id.live_type, "field 'liveType'");
    }

    @Override
    public void unbind() {
        RecordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second unbind throw at the null check above.
        this.target = null;
        // Nulling each field drops the holder's references to the row's views.
        target.mLiveCover = null;
        target.mHostAvatar = null;
        target.mHostName = null;
        target.mLiveTitle = null;
        target.mUserGender = null;
        target.mPlayNum = null;
        target.userLayout = null;
        target.tagLayout = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.liveType = null;

    }
}
