/*
 * Feeds a RecyclerView with video comments, one row each with avatar, nickname, formatted time and
 * text, and shows a single load-more footer row only while the comment list is empty. setDatas
 * replaces the list and addDatas appends a page; both set isNoMoreData from whether the incoming
 * page was null or empty. That flag and the list size pick the footer's text. getItemCount and
 * getItemViewType together make one footer row for an empty list, otherwise one item row per
 * comment.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.R;
import com.valsator.fm.dto.VideoCommentDetail;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.UtilBox;

import java.util.ArrayList;

public class VideoShortCommentAdapter extends RecyclerView.Adapter {

    private static final String TAG = VideoShortCommentAdapter.class.getSimpleName();

    private final static int TYPE_FOOTER = 2;
    private final static int TYPE_ITEM = 1;

    private Context context;
    /**
     * Owned by the adapter and never replaced; setDatas and addDatas copy entries into it rather
     * than keeping the caller's list.
     */
    private ArrayList<VideoCommentDetail.ResultBean> datas;
    /**
     * Starts false, so before any data arrives the lone footer shows the spinner and loading text.
     */
    private boolean isNoMoreData = false;

    public VideoShortCommentAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clearing first means a null argument leaves the list empty; a null or empty argument also
     * sets isNoMoreData, so the footer then reads that there is no data.
     */
    public void setDatas(ArrayList<VideoCommentDetail.ResultBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        if (datas != null) {
            if (datas.size() == 0) {
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
        } else {
            isNoMoreData = true;
        }
        notifyDataSetChanged();
    }

    public void addDatas(ArrayList<VideoCommentDetail.ResultBean> datas) {
        int start = this.datas.size();
        // Rows shown before the page: the lone footer row counts when the list was empty.
        int oldCount = getItemCount();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        if (datas != null) {
            if (datas.size() == 0) {
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
        } else {
            isNoMoreData = true;
        }
        // Example: from an empty list, adding 5 gives start 0 and oldCount 1, so row 0 (the
        // footer) is rebound as a comment and rows 1 to 4 are inserted; from 10 comments, adding 5
        // changes no rows and inserts rows 10 to 14.
        notifyItemRangeChanged(start, oldCount - start);
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);

    }

    /**
     * Returns the internal list itself, so edits made through it skip the change notifications.
     */
    public ArrayList<VideoCommentDetail.ResultBean> getDatas() {
        return this.datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // against the RecyclerView.
            return new HItem(View.inflate(context, R.layout.item_video_comment_layout, null));
        } else if (viewType == TYPE_FOOTER) {
            return new HFooter(View.inflate(context, R.layout.item_load_more_layout, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HItem) {
            // Comment holders exist only when the list is non-empty, so position indexes datas
            // directly.
            VideoCommentDetail.ResultBean bean = datas.get(position);
            // Each view is set on both branches because holders are recycled and would otherwise
            // keep a previous comment's avatar or text.
            if (!TextUtils.isEmpty(bean.getM_headimg())) {
                GlideUtil.ShowCircleImg(context, bean.getM_headimg(), ((HItem) holder).avatar);
            } else {
                ((HItem) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
            }
            if (!TextUtils.isEmpty(bean.getM_name())) {
                ((HItem) holder).nickname.setText((bean.getM_name()));
            } else {
                ((HItem) holder).nickname.setText("");
            }
            ((HItem) holder).time.setText(UtilBox.formatStamp(bean.getGmt_create()));
            if (!TextUtils.isEmpty(bean.getComment_content())) {
                ((HItem) holder).content.setText(bean.getComment_content());
            } else {
                ((HItem) holder).content.setText("");
            }
        } else if (holder instanceof HFooter) {
            // With isNoMoreData false the spinner runs; otherwise the text depends on whether any
            // comments are held.
            if (isNoMoreData) {
                ((HFooter) holder).bar.setVisibility(View.GONE);
                if (datas.size() == 0) {
                    ((HFooter) holder).bartxt.setText("当前没有数据！");
                } else {
                    ((HFooter) holder).bartxt.setText("已经到底啦！");
                }
            } else {
                ((HFooter) holder).bar.setVisibility(View.VISIBLE);
                ((HFooter) holder).bartxt.setText("正在加载中...");
            }
        }
    }


    private static class HItem extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nickname;
        public TextView time;
        public TextView content;

        public HItem(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holds the footer's progress spinner and its status text.
     */
    private static class HFooter extends RecyclerView.ViewHolder {
        private ProgressBar bar;
        private TextView bartxt;

        public HFooter(View view) {
            super(view);
            bar = itemView.findViewById(R.id.bar);
            bartxt = itemView.findViewById(R.id.bar_txt);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 also occurs with exactly one comment, so the size check is what selects the
        // footer.
        if (getItemCount() == 1 && datas.size() == 0) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The empty case reserves one row for the footer; a non-empty list gets no extra footer
        // row.
        if (datas.size() == 0) {
            return 1;
        }
        return datas.size();
    }

}
