/*
 * Shows a paged list of one user's articles and opens a screen that matches each tapped article.
 * newInstance stores the user id, initVariables reads it back, and initData sets up the adapter
 * and requests page 1 through the presenter. The result comes back in handleMessage, which
 * replaces or appends rows. It also tells the adapter whether more pages may follow. When the
 * adapter asks for more, onLoadMoreRequested advances mPage and repeats the same request.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.Article;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ImagePageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SpecialActivity_new;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ArticleContentAdapter;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MyArticleFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ArticleContentAdapter mAdapter;
    /**
     * Page to request next. It starts at 1; only page 1 replaces the list, and later pages are
     * appended.
     */
    private int mPage = 1;
    private String mUid;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    /**
     * Page size sent as pcount with every request.
     */
    public static final int COUNT = 10;
    /**
     * Stores the user id under key "uid", which initVariables reads back with the same key.
     */
    public static MyArticleFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        MyArticleFragment fragment = new MyArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        mUid = arguments.getString("uid");
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new ArticleContentAdapter();
        // The empty view is inflated without a parent, so the adapter places it.
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is created here only if none is set yet, because reqContents calls it
        // straight away.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        reqContents();
    }

    private void reqContents() {
        // Example: on the second page for uid "42", this sends page "2", pcount "10" and uid "42".
        // Each number is sent as a string.
        CommonParam param = new CommonParam();
        param.put("page", "" + mPage);
        param.put("pcount", "" + COUNT);
        param.put("uid", mUid);
        // Message.obtain(this) ties the request to this fragment, and its handleMessage reads the
        // result.
        mPresenter.getMyArticles(Message.obtain(this), param);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this.getActivity()));
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Chooses the screen from the item type. Types 1 and 118 open the same news page, and 117
        // opens it with an extra false flag. Types 0 and 3 open item.url in a web page. Any other
        // type does nothing.
        Article item = mAdapter.getItem(position);
        int type = item.getType();
        switch (type) {

            case 117:
                NewsPageActivity.launch(getActivity(), item.getId(), item.getShare_url(), false);
                break;
            case 1:
                NewsPageActivity.launch(getActivity(), item.getId(), item.getShare_url());
                break;
            case 2:
                ImagePageActivity.launch(getActivity(), item.getId());
                break;
            case 6:
                ZhiboActivity.launch(getActivity(), item.getId());
                break;
            case 5:
                SpecialActivity_new.launch(getActivity(), item.getId(), item.getTitle());
                break;
            case 118:
                NewsPageActivity.launch(getActivity(), item.getId(), item.getShare_url());
                break;
            case 0:
            case 3://外链
                ShopWebActivity.launch(getActivity(), item.url, item.getTitle(), false);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the reply is read as the next page. The
        // counter is not rolled back when that page comes back empty.
        mPage++;
        reqContents();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only messages whose what is 1001 are handled. Others leave the list and the load-more
        // state untouched.
        if (msg.what == 1001) {
            List<Article> data = (List<Article>) msg.obj;
            // Page 1 replaces the adapter contents and calls stateMain, even when the list is null
            // or empty. Later pages append only non-empty lists.
            if (mPage == 1) {

                stateMain();
                mAdapter.setNewData(data);
            } else {
                if (data != null && !data.isEmpty()) {
                    mAdapter.addData(data);
                }
            }
            // A non-empty reply leaves load-more open for another page, and an empty or null reply
            // ends it. Example: page 3 returns 0 items, nothing is appended, and loadMoreEnd marks
            // the list as finished.
            if (data != null && data.size() > 0) {

                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }
}
