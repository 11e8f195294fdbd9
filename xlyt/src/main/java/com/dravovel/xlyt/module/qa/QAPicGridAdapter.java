/*
 * Shows a grid of question-and-answer images from a list of ImgListBean, loading each image from a
 * local file path. The binder reuses a ViewHolder kept in the view's tag when a cell is recycled.
 * Tapping a cell computes bounds from that cell's image, then opens the image preview at that
 * cell's index in the same list.
 */
package com.dravovel.xlyt.module.qa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;

import java.io.File;
import java.util.List;

public class QAPicGridAdapter extends YAdapter<ImgListBean> {
  public QAPicGridAdapter(final Context context, List<ImgListBean> dataList) {
    super(context, dataList, R.layout.item_qa_pic_grid, null);

    setBinder(new ViewBind() {
      @Override
      public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
        ViewHolder viewHolder;
        // A fresh view gets a new holder stored in its tag, so recycled views skip ButterKnife
        // binding and just read the tag back.
        if (viewIsNull) {
          viewHolder = new ViewHolder(view);
          view.setTag(viewHolder);
        } else {
          viewHolder = (ViewHolder) view.getTag();

        }
        final ViewHolder finalViewHolder = viewHolder;
        final int finalPosition = position;
        // Each cell opens the preview at its own index and measures bounds from this cell's image.
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Runs before the preview is started, with the same list and index.
            ComputeBoundsUtil.computeSingleBoundsBackward(finalViewHolder.picImg, QAPicGridAdapter.this.getList(), finalPosition);
            PreviewImageUtil.startActivity(context, QAPicGridAdapter.this.getList(), finalPosition);
          }
        });

        ImgListBean bean = getList().get(position);

        YPic.with(context)
            .into(viewHolder.picImg)
            .placeHolder(R.drawable.default_play)
            .loadFile(new File(bean.getUrl().replaceAll("file://", "")));
      }
    });
  }

  static class ViewHolder {

    @Bind(R.id.pic_img)
    ImageView picImg;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
