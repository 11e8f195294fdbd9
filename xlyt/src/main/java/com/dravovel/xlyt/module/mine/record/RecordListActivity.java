/*
 * Shows the recently listened records in a list and lets the user replay one or clear all. The
 * activity is both the screen and the IRecordView for a RecordPresenter it creates on
 * construction: InitView asks the presenter for the list, which comes back through setRecord, and
 * row clicks and the confirmed clear button go back to the presenter.
 */
package com.dravovel.xlyt.module.mine.record;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.view.DialogShow;

import java.util.List;

public class RecordListActivity extends AppActivity implements IRecordView, View.OnClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.empty_common_layout)
    LinearLayout emptyTxt;

    private RecordPresenter presenter = new RecordPresenter(this, this);
    private RecordAdapter adapter;


    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void InitView() {
        initHeader("最近收听");

        rightTxt.setText("清空");
        rightTxt.setOnClickListener(this);

        // The clicked record is read from the current adapter's list, so clicks rely on setRecord
        // having installed an adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.playSong(RecordListActivity.this, adapter.getList().get(position));
            }
        });
        // ListView shows emptyTxt instead of rows whenever the adapter has no items, including
        // after clearRecord empties it.
        listView.setEmptyView(emptyTxt);
        presenter.getRecordList();
    }

    @Override
    public void onClick(View v) {
        if (v == rightTxt) {
            DialogShow.dialogShow(this, getString(R.string.history_confirm_clear), null,
                    getString(R.string.confirm_clear_btn), getString(R.string.confirm_cancel_btn),
                    new DialogShow.ICallBack() {

                        @Override
                        public void onOkClick() {
                            presenter.clearRecord();

                            rightTxt.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }
    }

    @Override
    public void setRecord(List<RecordBean> recordList) {
        // Each call builds a fresh adapter over the given list, and the clear button is only shown
        // when there is something to clear.
        adapter = new RecordAdapter(this, recordList);
        listView.setAdapter(adapter);
        if (recordList.size() > 0) {
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            rightTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearRecord() {
        // Empties the adapter's own list in place; the presenter has already cleared storage, and
        // notifyDataSetChanged lets the empty view appear.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

	@Override
	public void playSong() {
	}

    @Override
    public void showResourceError() {
        YToast.shortToast(this, "单曲不存在");
    }
}
