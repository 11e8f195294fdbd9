/*
 * Shows a list of experts in a dialog. The constructor builds the adapter from the list, the
 * current expert id, the checkable flag and the selection listener, and initSetting attaches that
 * adapter to expert_listView once YDialog supplies the window.
 */
package com.dravovel.xlyt.module.qa;

import android.content.Context;
import android.view.Window;
import android.widget.ListView;

import com.solvitor.sdk.view.YDialog;
import com.dravovel.xlyt.Api.qa.model.QAExpertBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.qa.expert.QAExpertListAdapter;

import java.util.List;

public class QAExpertListDialog extends YDialog{
  private QAExpertListAdapter expertAdapter;

  private List<QAExpertBean> mExpertList;

  public QAExpertListDialog(Context context,List<QAExpertBean> expertList, String expertId, boolean checkable, QAExpertListAdapter.OnExpertSelectedListener listener) {
    super(context, R.layout.qa_dialog_expert_list);
    mExpertList = expertList;
    expertAdapter = new QAExpertListAdapter(context, mExpertList, expertId, checkable, listener);
  }

  @Override
  public void initSetting(Window window) {
    // Touching outside the dialog dismisses it.
    this.setCanceledOnTouchOutside(true);
    ListView listView = (ListView) window.findViewById(R.id.expert_listView);
    listView.setAdapter(expertAdapter);
    expertAdapter.notifyDataSetChanged();
  }
}
