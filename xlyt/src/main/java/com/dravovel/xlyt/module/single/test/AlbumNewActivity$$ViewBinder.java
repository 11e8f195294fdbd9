/*
 * Finds each of the seventeen views that AlbumNewActivity uses, by resource id, stores each one in
 * the matching field of the activity, and clears those same fields again on unbind. ButterKnife
 * supplies a Finder that searches the given source for the ids. The activity calls
 * ButterKnife.bind(this) in onCreate, which leads to bind here. The activity's bound fields are
 * package-private, so this class, in the same package, can assign them directly.
 */
package com.dravovel.xlyt.module.single.test;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * The type bound T extends AlbumNewActivity lets the same binder fill the fields of a subclass of
 * the activity.
 */
public class AlbumNewActivity$$ViewBinder<T extends AlbumNewActivity> implements ButterKnife.ViewBinder<T> {
    public AlbumNewActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each view takes two steps. findRequiredView fails with the quoted field description when
        // the id is absent from the layout. castView fails with the same description when the view
        // is not of the field's type. A layout edit that drops or retypes a view therefore breaks
        // at bind time, not at first use.
        View view = (View)finder.findRequiredView(source, R.id.img_back, "field \'imgBack\'");
        target.imgBack = (ImageView)finder.castView(view, R.id.img_back, "field \'imgBack\'");
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field \'tvTitle\'");
        view = (View)finder.findRequiredView(source, R.id.tabLayout, "field \'tabLayout\'");
        target.tabLayout = (TabLayout)finder.castView(view, R.id.tabLayout, "field \'tabLayout\'");
        view = (View)finder.findRequiredView(source, R.id.viewpager, "field \'viewpager\'");
        target.viewpager = (ViewPager)finder.castView(view, R.id.viewpager, "field \'viewpager\'");
        view = (View)finder.findRequiredView(source, R.id.bg_img, "field \'bgImg\'");
        target.bgImg = (ImageView)finder.castView(view, R.id.bg_img, "field \'bgImg\'");
        view = (View)finder.findRequiredView(source, R.id.new_price_txt, "field \'newPriceTxt\'");
        target.newPriceTxt = (TextView)finder.castView(view, R.id.new_price_txt, "field \'newPriceTxt\'");
        view = (View)finder.findRequiredView(source, R.id.old_price_txt, "field \'oldPriceTxt\'");
        target.oldPriceTxt = (TextView)finder.castView(view, R.id.old_price_txt, "field \'oldPriceTxt\'");
        view = (View)finder.findRequiredView(source, R.id.time_txt, "field \'timeTxt\'");
        target.timeTxt = (TextView)finder.castView(view, R.id.time_txt, "field \'timeTxt\'");
        view = (View)finder.findRequiredView(source, R.id.buy_btn, "field \'buyBtn\'");
        target.buyBtn = (Button)finder.castView(view, R.id.buy_btn, "field \'buyBtn\'");
        view = (View)finder.findRequiredView(source, R.id.img_cover, "field \'imgCover\'");
        target.imgCover = (ImageView)finder.castView(view, R.id.img_cover, "field \'imgCover\'");
        view = (View)finder.findRequiredView(source, R.id.pay_layout, "field \'payLayout\'");
        target.payLayout = (LinearLayout)finder.castView(view, R.id.pay_layout, "field \'payLayout\'");
        view = (View)finder.findRequiredView(source, R.id.tv_album_name, "field \'tvAlbumName\'");
        target.tvAlbumName = (TextView)finder.castView(view, R.id.tv_album_name, "field \'tvAlbumName\'");
        view = (View)finder.findRequiredView(source, R.id.host_recycle_view, "field \'hostRecyclerView\'");
        target.hostRecyclerView = (RecyclerView)finder.castView(view, R.id.host_recycle_view, "field \'hostRecyclerView\'");
        view = (View)finder.findRequiredView(source, R.id.tv_subscribe, "field \'tvSubscribe\'");
        target.tvSubscribe = (TextView)finder.castView(view, R.id.tv_subscribe, "field \'tvSubscribe\'");
        view = (View)finder.findRequiredView(source, R.id.tv_share, "field \'tvShare\'");
        target.tvShare = (TextView)finder.castView(view, R.id.tv_share, "field \'tvShare\'");
        view = (View)finder.findRequiredView(source, R.id.tv_download, "field \'tvDownload\'");
        target.tvDownload = (TextView)finder.castView(view, R.id.tv_download, "field \'tvDownload\'");
        // The app bar is bound last, but nothing here depends on order: each lookup is independent
        // and only uses source.
        view = (View)finder.findRequiredView(source, R.id.app_bar_layout, "field \'appBarLayout\'");
        target.appBarLayout = (AppBarLayout)finder.castView(view, R.id.app_bar_layout, "field \'appBarLayout\'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every view field is null again, so any code that touches these fields must
        // run between bind and unbind.
        target.imgBack = null;
        target.tvTitle = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.bgImg = null;
        target.newPriceTxt = null;
        target.oldPriceTxt = null;
        target.timeTxt = null;
        target.buyBtn = null;
        target.imgCover = null;
        target.payLayout = null;
        target.tvAlbumName = null;
        target.hostRecyclerView = null;
        target.tvSubscribe = null;
        target.tvShare = null;
        target.tvDownload = null;
        target.appBarLayout = null;
    }
}
