/*
 * Empty support-library Fragment subclass with no added behavior.
 */
package com.solvitor.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
