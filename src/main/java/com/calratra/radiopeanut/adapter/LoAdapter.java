/*
 * Builds a fixed login form in a RecyclerView and submits it. setList fills the list with JSON
 * rows whose "type" value selects the layout in onCreateViewHolder: dividers, a phone field row, a
 * password field row and a coloured button row. Tapping the button row finds both fields, checks
 * the phone against a pattern and the password length, then posts a login request whose reply
 * reaches the holder's Handler. A reply code of 200 stores the reply through Author and closes the
 * activity with RESULT_OK. A code of 404 offers registration, which posts a second request to the
 * same Handler.
 */
package com.calratra.radiopeanut.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.other.Log;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are stored under "type" in each row by setList and read back by
     * getItemViewType, so a row's number must match one of these cases; 3 inflates item1, and 4
     * (or any other number) falls to item2.
     */
    private static final int TYPE_ITEM0 = 0,TYPE_ITEM1 = 1,TYPE_ITEM2=2,TYPE_DIVI0=3,TYPE_DIVI1=4;
    private Context context;
    private Activity activity;
    private ArrayList<JSONObject> list;
    /**
     * The activity is kept as a Context for inflating views and reading resources, and as an
     * Activity so a successful login can set the result and finish it.
     */
    public LoAdapter(AppCompatActivity activity){
        this.activity = activity;
        context = activity;
        list = new ArrayList<>();
    }
    /**
     * Appends six rows to whatever the list already holds, so a second call repeats the form; the
     * order shown is divider, phone, divider, password, divider, button.
     */
    public void setList(String get){
        try {
            list.add(new JSONObject().put("type",3));
            list.add(new JSONObject().put("na","手机").put("type",0));
            list.add(new JSONObject().put("type",4));
            list.add(new JSONObject().put("na","密码").put("type",1));
            list.add(new JSONObject().put("type",3));
            // Only this row carries "na" text and a "col" colour, which onBindViewHolder applies
            // to the button label.
            list.add(new JSONObject().put("na","注册/登录").put("col",context.getResources().getColor(R.color.tw_y)).put("type",2));
        }catch (JSONException e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType){
            // Only the button row gets Item2Hold and its click handling; the field and divider
            // rows are plain holders with no views looked up, so their EditTexts are found later
            // from the button's click.
            case TYPE_ITEM2://登录
                vh = new Item2Hold(LayoutInflater.from(context).inflate(R.layout.loginitem2,parent,false));
                break;
            case TYPE_ITEM1:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.loginitem1,parent,false));
                break;
            case TYPE_ITEM0:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.loginitem0,parent,false));
                break;
            case TYPE_DIVI0:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.item1,parent,false));
                break;
            default:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.item2,parent,false));
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Only the button row is bound; the other layouts show what they inflate. Item2Hold
            // extends ItemViewHold, so the cast holds for it.
            switch (getItemViewType(position)){
                case TYPE_ITEM2:
                    ItemViewHold vh = (ItemViewHold) holder;
                    vh.tex.setText(list.get(position).getString("na"));
                    vh.tex.setTextColor(list.get(position).getInt("col"));
                break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        int i;
        try {
            // A row without a readable "type" is treated as TYPE_DIVI1 and so gets the default
            // item2 layout.
            i = list.get(position).getInt("type");
        }catch (JSONException e){
            e.printStackTrace();
            i=TYPE_DIVI1;
        }
        return i;
    }
    /**
     * Base holder whose fields stay null until a subclass fills them; only Item2Hold sets tex and
     * the two EditTexts.
     */
    private class ItemViewHold extends RecyclerView.ViewHolder{
        protected TextView tex;
        protected EditText na,psw;
        public ItemViewHold(View itemView){
            super(itemView);
        }
    }
    private class Item2Hold extends ItemViewHold implements View.OnClickListener{
        /**
         * Built with the current thread's Looper when the holder is created on the UI thread, so
         * callbacks run where Toasts, dialogs and finish are allowed. A message with what -1
         * carries an error text, while 200 and 201 carry a JSON reply; 201 is the number reg
         * passes for success, so only a registration reply logs "REG".
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case -1:
                        Toast.makeText(context,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                    case 201:
                        try {
                            // The reply's own "code" decides the outcome, not msg.what: a reply
                            // with code 404 opens the register prompt, and any code other than 200
                            // or 404 shows its "message" as a Toast.
                            JSONObject ob = new JSONObject(msg.obj.toString());
                            int what = ob.getInt("code");
                            switch (what){
                                case 200:
                                    new Author(context).set(msg.obj.toString());
                                    if (msg.what==201){
                                        Log.getInstance().setlog("REG");
                                    }
                                    // Setting the result before finish lets the calling activity
                                    // read resultCode 200 from the extras.
                                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("resultCode",200));
                                    activity.finish();
                                    break;
                                case 404://未注册
                                    regdialog();//提示注册
                                    break;
                                default:
                                    Toast.makeText(context,ob.getString("message"),Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
        /**
         * Confirming calls reg, which resends the mobile and password captured by the last click;
         * the negative button only closes the dialog.
         */
        private void regdialog() {
            AlertDialog.Builder bu = new AlertDialog.Builder(activity);
            bu.setTitle("提示");
            bu.setMessage("你输入的号码还没注册。");
            bu.setPositiveButton("马上注册", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reg();
                }
            });
            bu.setNegativeButton("写错了",null);
            AlertDialog al = bu.create();
            al.show();
        }
        //注册
        private void reg(){
            // Passes 201 for success and -1 for failure, so handleMessage can tell a registration
            // reply apart and log it.
            String url ="https://u.example/api/fsdt/passport.php";
            HashMap<String,String> ma= new HashMap<>();
            ma.put("api","register_mobile");
            ma.put("mobile",mobile);
            ma.put("password",password);
            ma.put("version","1.0");
            HttpClient.getInstance().Post(handler,url,ma,201,-1);
        }
        private void login(){
            String url ="https://u.example/api/fsdt/passport.php";
            HashMap<String,String> ma= new HashMap<>();
            ma.put("api","login_mobile");
            ma.put("mobile",mobile);
            ma.put("password",password);
            ma.put("version","1.0");
            HttpClient.getInstance().Post(handler,url,ma);
        }
        /**
         * Set by onClick only after both checks pass, and reused by reg when the 404 prompt is
         * accepted.
         */
        private String mobile,password;
        public Item2Hold(View itemView) {
            super(itemView);
            // The whole row is the click target; tex is the label bound from the row's "na".
            itemView.setOnClickListener(this);
            tex = (TextView) itemView.findViewById(R.id.tex);
        }

        @Override
        public void onClick(View v) {//点击事件
            // The fields live in other rows, so they are looked up from two levels above this row
            // (the RecyclerView's parent) and cached in this holder for later clicks.
            if (na==null||psw==null){
                ViewGroup boot = (ViewGroup) ((ViewGroup)v.getParent()).getParent();
                na=(EditText) boot.findViewById(R.id.et_na);
                psw=(EditText) boot.findViewById(R.id.et_psw);
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mobile = na.getText().toString();
            // Accepts a three-digit prefix from the pattern plus eight digits; for example
            // "13812345678" matches 1[3,8][0-9] then 12345678. On failure the field is cleared,
            // its hint turns tx_del colour, focus and the keyboard move to it, and the password is
            // not read.
            if (!Pattern.compile("^((1[3,8][0-9])|(15[^4,\\D])|(14[5,7])|(17[0,6-8]))\\d{8}$").matcher(mobile).matches()){
                na.setText(null);
                na.setHint("请输入正确的手机号码");
                na.setHintTextColor(context.getResources().getColor(R.color.tx_del));
                na.requestFocus();
                imm.showSoftInput(na,InputMethodManager.SHOW_FORCED);
                return;
            }
            password = psw.getText().toString();
            // Passwords under six characters are rejected the same way; for example "abc12" (5)
            // fails and "abc123" passes.
            if (password.length()<6){
                psw.setText(null);
                psw.setHint("密码要不小于6位");
                psw.setHintTextColor(context.getResources().getColor(R.color.tx_del));
                psw.requestFocus();
                imm.showSoftInput(psw,InputMethodManager.SHOW_FORCED);
                return;
            }
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(psw.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            //登录
            login();
        }
    }
}
