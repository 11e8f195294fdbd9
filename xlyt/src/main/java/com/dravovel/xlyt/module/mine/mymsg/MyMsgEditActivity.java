/*
 * Edits the name, nickname, sex, birthday and city of the profile held in Constants.userMode,
 * starting from values passed as intent extras. LoadFram fills the form from those extras and
 * converts the incoming sex code. The date and city pickers update the fields, and commitData
 * sends them through UserApi.updateInfo with an empty contact value. When the reply holds at least
 * one record, the shared user object takes the server's values and the screen closes.
 */
package com.dravovel.xlyt.module.mine.mymsg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.DialogUtils;

import java.util.Calendar;

/**编辑个人资料*/
public class MyMsgEditActivity extends AppActivity implements View.OnClickListener {

	private ImageView msg_man, msg_woman;
	private TextView msg_e_date, msg_e_addr;
	/**
	 * sex starts as "-1" but LoadFram replaces it with the "sex" extra, which may be null; when
	 * the extra matched, it then holds "0" for male or "1" for female.
	 */
	private String sex = "-1", birth, addr, name,nickName;
	private EditText msg_e_name,msg_e_name1;
	private final int CHOOSE_CITY = 109;

	@Override
	protected void InitView() {
		initHeader("修改资料");
	}

	@Override
	protected void LoadFram() {
		// The extras give the starting values; any of them may be absent, and then the matching
		// view keeps its layout text.
		setContentView(R.layout.mymsg_edit_layout);
		Intent intent = getIntent();
		name = intent.getStringExtra("tvAnchorName");
		nickName = intent.getStringExtra("nick");
		sex = intent.getStringExtra("sex");
		birth = intent.getStringExtra("birth");
		addr = intent.getStringExtra("addr");
		msg_e_name = (EditText) findViewById(R.id.msg_e_name);
		if (!StringUtils.isEmpty(name)){
			msg_e_name.setText(name);
			// Moves the cursor to the end of the prefilled text, so typing continues after it.
			CharSequence text = msg_e_name.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
		msg_e_name1 = (EditText) findViewById(R.id.msg_e_name1);
		if (!StringUtils.isEmpty(nickName)){
			msg_e_name1.setText(nickName);
			CharSequence text = msg_e_name1.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
		msg_man = (ImageView) findViewById(R.id.msg_man);
		msg_man.setOnClickListener(this);
		msg_woman = (ImageView) findViewById(R.id.msg_woman);
		msg_woman.setOnClickListener(this);
		// The incoming code uses "1" for male and "2" for female and is rewritten to the "0"/"1"
		// scheme used by onClick, setSex and the submit; any other value leaves the images and sex
		// unchanged.
		if ("1".equals(sex)) {
			msg_man.setImageResource(R.drawable.man_yes);
			msg_woman.setImageResource(R.drawable.woman_no);
			sex ="0";
		}else if ("2".equals(sex)){
			msg_man.setImageResource(R.drawable.man_no);
			msg_woman.setImageResource(R.drawable.woman_yes);
			sex = "1";
		}

		msg_e_date = (TextView) findViewById(R.id.msg_e_date);
		if (!StringUtils.isEmpty(birth))
			msg_e_date.setText(birth);
		msg_e_date.setOnClickListener(this);

		msg_e_addr = (TextView) findViewById(R.id.msg_e_addr);
		msg_e_addr.setOnClickListener(this);
		if (!StringUtils.isEmpty(addr)){
			msg_e_addr.setText(addr);
			CharSequence text = msg_e_addr.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
		// Both name fields are capped at 32 by the SDK helper, which is given the overflow
		// message.
		StringUtils.limitEditLength(this, msg_e_name, 32
				, getString(R.string.name_length_out_of_range));
		StringUtils.limitEditLength(this, msg_e_name1, 32
				, getString(R.string.name_length_out_of_range));
		Button commit = (Button) findViewById(R.id.msg_commit);
		commit.setOnClickListener(this);
	}

	/*-------------------------------设置生日------------------------------*/
	public Dialog showSetDate() {
		// Opens on today unless birth is set; a value like "1990-05-12" is split on dashes into
		// year 1990, zero-based month 4 and day 12.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (StringUtils.isNotEmpty(birth)){
			String[] strArr = birth.split("-");
			year = Integer.valueOf(strArr[0]);
			month = Integer.valueOf(strArr[1])-1;
			day = Integer.valueOf(strArr[2]);
		}
        return new DatePickerDialog(this, onDateSetListener, year, month, day);
    }

	/**
	 * Stores the pick as zero-padded yyyy-MM-dd, so year 2024, month 0, day 5 gives "2024-01-05",
	 * in both the label and birth.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			StringBuffer sb = new StringBuffer();
			sb.append(String.format("%d-%02d-%02d",
					view.getYear(), view.getMonth() + 1, view.getDayOfMonth()));
			msg_e_date.setText(sb);
			birth = sb.toString();

        }
    };

	/*-------------------------------设置生日------------------------------*/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_man:
			sex = "0";
			setSex();
			break;
		case R.id.msg_woman:
			sex = "1";
			setSex();
			break;
		case R.id.msg_e_date:
			Dialog d = showSetDate();
			d.setTitle("");
			d.show();
			break;
		case R.id.msg_e_addr:
			Intent intent = new Intent(this, ChooseCityActivity.class);
			startActivityForResult(intent,CHOOSE_CITY);
			break;
		case R.id.msg_commit:
			commitData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful city pick that carries data is handled; the city comes back under the
		// key "city".
		if (requestCode == CHOOSE_CITY && resultCode == RESULT_OK){
			if (data!=null){
				String city = data.getExtras().getString("city", "");
				msg_e_addr.setText(city);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void commitData(){
		// A blank or space-only nickname stops the submit before the wait dialog appears.
		nickName= msg_e_name1.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)){
			YToast.shortToast(this,"昵称不能为空");
			return;
		}
		if (name == null){
			name = "";
		}
		// The name field's text replaces the extra, so an empty field sends an empty name.
		if (msg_e_name.getText()!= null){
			name = msg_e_name.getText().toString();
		}
		birth = msg_e_date.getText().toString();
		addr = msg_e_addr.getText().toString();

		DialogUtils.showWaitDialog(this, "资料提交中...");
		// Identity and user type come from Constants.userMode, and the contact argument is always
		// empty here.
		new UserApi().updateInfo(this, Constants.userMode.getId(),
				Constants.userMode.getAnchorpersonId(),nickName, name, sex,
				birth, addr,"", String.valueOf(Constants.userMode.getType()),  new CallBack<LoginBean>(this,true) {
					@Override
					public void onResultOk(LoginBean result) {
						super.onResultOk(result);
						DialogUtils.dismissDialog();
						// The first returned record overwrites the shared user's fields; an empty
						// reply is reported as a failure and the screen stays open.
						if (result.getCon() != null && result.getCon().size() > 0) {
							UserMode bean = result.getCon().get(0);
							Constants.userMode.setNickName(bean.getNickName());
							Constants.userMode.setName(bean.getName());
							Constants.userMode.setAddress(bean.getAddress());
							Constants.userMode.setSex(bean.getSex());
							Constants.userMode.setBirthday(bean.getBirthday());
							Toast.makeText(MyMsgEditActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(MyMsgEditActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onResultError(LoginBean result) {
						super.onResultError(result);
						DialogUtils.dismissDialog();
						Toast.makeText(MyMsgEditActivity.this, result.getDes(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNull() {
						super.onNull();
						DialogUtils.dismissDialog();
						Toast.makeText(MyMsgEditActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Shows male as selected for "0" and female for any other value.
	 */
	private void setSex(){
		if (sex.equals("0")) {
			msg_man.setImageResource(R.drawable.man_yes);
			msg_woman.setImageResource(R.drawable.woman_no);
		} else {
			msg_man.setImageResource(R.drawable.man_no);
			msg_woman.setImageResource(R.drawable.woman_yes);
		}
	}

}
