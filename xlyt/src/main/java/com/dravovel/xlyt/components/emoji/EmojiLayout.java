/*
 * Builds a paged emoji picker in a reply bar. After inflation it makes one seven-column GridView
 * page for each sublist of the shared EmojiUtil.emojiList and places these between two blank
 * pages. It adds one indicator dot per page and wires everything to the ViewPager. The field
 * current follows the visible grid, so onItemClick can read the tapped code from the matching
 * EmojiAdapter, insert the emoji at the EditText cursor and report it to the listener.
 */
package com.dravovel.xlyt.components.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvitor.sdk.constant.Screen;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private EditText et_sendmessage;
    /**
     * The emoji panel (ll_facechoose) that the image button toggles; inside onItemClick, the
     * parameter of the same name hides this field.
     */
    private View view;
    private Context mContext;
    /**
     * Told about each picked emoji only when it is set; with no listener the emoji is still
     * inserted into the EditText.
     */
    private OnCorpusSelectedListener mListener;
    private ViewPager mViewPager;
    /**
     * Pager pages in order: a blank view, one GridView per emoji sublist, then another blank view.
     */
    private ArrayList<View> mPageViews;
    private ArrayList<ImageView> mPointViews;
    private LinearLayout mPointLayout;
    private List<List<String>> mEmojiList;
    private List<EmojiAdapter> emojiAdapters;
    /**
     * Index into emojiAdapters of the visible grid, which is the pager position minus one;
     * onPageSelected keeps it in step.
     */
    private int current = 0;


    public interface OnCorpusSelectedListener {
        void onCorpusSelected(String corpus);

        void onCorpusDeleted();
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageViews = new ArrayList<>();
        mPointViews = new ArrayList<>();
        mEmojiList = new ArrayList<>();
        emojiAdapters = new ArrayList<>();
        mContext = context;
    }

    /**
     * The order matters: initPoint counts the pages built by initViewPager, and initData needs
     * both lists and the views found by initView.
     */
    private void onCreate() {

        initView();
        initViewPager();
        initPoint();
        initData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the static list as it stands, so EmojiUtil.getEmojiData must have filled it before
        // this layout inflates; with an empty list only the two blank pages are built.
        mEmojiList = EmojiUtil.emojiList;
        onCreate();

    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_contains);
        et_sendmessage = (EditText) findViewById(R.id.reply_edittext);
        mPointLayout = (LinearLayout) findViewById(R.id.iv_image);

        // Clicks on the EditText and the two buttons go to onClick; the EditText has no case
        // there, so clicking it does nothing.
        et_sendmessage.setOnClickListener(this);
        findViewById(R.id.reply_choose_image).setOnClickListener(this);
        findViewById(R.id.reply_choose_record).setOnClickListener(this);

        view = findViewById(R.id.ll_facechoose);

    }

    private void initViewPager() {

        mPageViews = new ArrayList<>();


        View nullView1 = new View(mContext);

        nullView1.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView1);
        emojiAdapters = new ArrayList<>();
        // With three sublists this yields five pages: positions 0 and 4 are blank, 1 to 3 are
        // grids, and adapter i serves page i + 1.
        for (int i = 0; i < mEmojiList.size(); i++) {
            GridView view = new GridView(mContext);
            EmojiAdapter adapter = new EmojiAdapter(mContext, mEmojiList.get(i));

            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            // Row spacing scales with density, e.g. 15 * 2.0 gives 30 px; the padding and
            // horizontal spacing stay in raw pixels.
            view.setVerticalSpacing((int) (15 * Screen.density));
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);

            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT));
            view.setGravity(Gravity.CENTER);
            mPageViews.add(view);

        }
        View nullView2 = new View(mContext);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView2);
    }


    private void initPoint() {

        mPointViews = new ArrayList<ImageView>();

        for (int i = 0; i < mPageViews.size(); i++) {

            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            mPointLayout.addView(imageView, layoutParams);
            if (i == 0 || i == mPageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            // Dot 1 starts highlighted because initData opens the pager on page 1.
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            mPointViews.add(imageView);

        }
    }

    private void initData() {

        mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));

        // This runs before the listener is attached, so onPageSelected does not fire for it;
        // current is set to 0 by hand to match.
        mViewPager.setCurrentItem(1);
        current = 0;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override

            public void onPageSelected(int arg0) {

                // Landing on a placeholder briefly leaves current at -1 or at the page count minus
                // two; the bounce below corrects it when setCurrentItem selects the real page.
                current = arg0 - 1;

                draw_Point(arg0);

                // The first and last pages are empty placeholders; bounce back to the nearest real page
                if (arg0 == mPointViews.size() - 1 || arg0 == 0) {
                    // Worked example with five pages: swiping to 0 selects 1 and current becomes
                    // 0; swiping to 4 selects 3 and current becomes 2.
                    if (arg0 == 0) {
                        mViewPager.setCurrentItem(arg0 + 1);
                        mPointViews.get(1).setBackgroundResource(R.drawable.d2);

                    } else {
                        mViewPager.setCurrentItem(arg0 - 1);
                        mPointViews.get(arg0 - 1)
                                .setBackgroundResource(R.drawable.d2);

                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

    }


    /**
     * Marks dot index with d2 and resets every other dot from 1 on to d1; dot 0 is skipped because
     * it stays hidden.
     */
    public void draw_Point(int index) {
        for (int i = 1; i < mPointViews.size(); i++) {
            if (index == i) {
                (mPointViews.get(i))
                        .setBackgroundResource(R.drawable.d2);
            } else {
                (mPointViews.get(i))
                        .setBackgroundResource(R.drawable.d1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_choose_image:

                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);

                } else {
                    view.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.reply_choose_record:

                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);

                }

                break;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter of the current page rather than parent, so current must match the
        // visible grid; Character.toChars turns values above 0xFFFF into a surrogate pair.
        String str = new String(Character.toChars(Integer.decode(emojiAdapters.get(current).getItem(position).toString())));

        if (!TextUtils.isEmpty(str)) {
            if (mListener != null) {
                mListener.onCorpusSelected(str);
            }

            // The emoji goes in at the start of the selection, and any selected text stays after
            // it.
            int index = et_sendmessage.getSelectionStart();
            Editable editable = et_sendmessage.getText();
            editable.insert(index, str);


        }


    }

}
