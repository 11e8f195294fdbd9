/*
 * A tab page fragment that inflates a test layout, binds its views through ButterKnife, sets a
 * label on the text view and registers itself as the click listener of both buttons. getInstance
 * stores the given type in the arguments bundle under the key "type". The binding made in
 * onCreateView is released in onDestroyView, so the bound fields hold views only between those two
 * calls.
 */
package com.dravovel.xlyt.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

public class TestTabFragment extends AppFragment implements View.OnClickListener{


    /**
     * The type goes into the arguments bundle rather than a constructor, so the framework still
     * has it when it re-creates the fragment.
     */
    public static TestTabFragment getInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        TestTabFragment pageFragment = new TestTabFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Bind(R.id.txt)
    TextView txt;
    @Bind(R.id.user_btn)
    Button userBtn;
    @Bind(R.id.expert_btn)
    Button expertBtn;

    @Bind(R.id.user_edt)
    EditText userEdt;
    @Bind(R.id.expert_edt)
    EditText expertEdt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_tab_test, null);
        // Binding must come before initView, which dereferences txt and both buttons.
        ButterKnife.bind(this, fragmentView);
        initView();
        return fragmentView;
    }

    private void initView() {
        txt.setText("测试");
        expertBtn.setOnClickListener(this);
        userBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so they do not hold on to the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
