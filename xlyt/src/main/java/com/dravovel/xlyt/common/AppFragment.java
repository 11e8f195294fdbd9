/*
 * Gives fragments two helpers: startActivity(Class) builds the Intent from the hosting activity,
 * and setFooter adds a non-selectable list_footer row under a ListView.
 */
package com.dravovel.xlyt.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dravovel.xlyt.R;

/**
 * Base of the app's fragments: each builds its view in onCreateView.
 */
public class AppFragment extends Fragment implements View.OnClickListener {

    /** Opens the given screen. */
    public void startActivity(Class<?> cls) {
        // getActivity is null while the fragment is not attached, and the Intent cannot be built
        // then, so call this only while attached.
        startActivity(new Intent(getActivity(), cls));
    }

    /** Puts the list's footer (the row shown under the last item) below the list. */
    protected View setFooter(ListView listView) {
        // The list's own context is used for inflating, so the fragment's activity is not needed
        // here.
        View footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.list_footer, listView, false);
        listView.addFooterView(footer, null, false);
        return footer;
    }

    @Override
    public void onClick(View v) {
    }
}
