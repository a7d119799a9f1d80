/*
 * Shows invited friends one row each, with avatar, name, earned coins, join date and three reward
 * stages. setDates replaces the whole list and refreshes. onBindViewHolder then styles each stage
 * from its own status string and reward value. The three stage blocks apply identical rules, each
 * to its own dot, background, reward text and bean fields.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.R;
import com.valsator.fm.dto.InviteFriendsList;
import com.valsator.fm.utils.Glide.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InviteFriendsAdapter extends RecyclerView.Adapter {
    private static final String TAG = InviteFriendsAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Owned list that setDates clears and refills; it is never null, so getItemCount reads it
     * directly.
     */
    private ArrayList<InviteFriendsList.ResultBean> friends;
    /**
     * A single formatter is reused for every row's date, in year-month-day form with the default
     * locale.
     */
    private SimpleDateFormat sf;

    public InviteFriendsAdapter(Context ctx) {
        mContext = ctx;
        friends = new ArrayList<>();
        sf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Copies the given items instead of keeping the caller's list, so later changes to that list
     * show only after another setDates call. An empty list clears the rows. A null argument throws
     * from addAll after the old rows are already cleared.
     */
    public void setDates(ArrayList<InviteFriendsList.ResultBean> newFriends){
        friends.clear();
        friends.addAll(newFriends);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public InviteFriendsAdapter.InviteFriendsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false keeps the row's layout params from its
        // layout file while leaving attachment to RecyclerView.
        return new InviteFriendsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_friends_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteFriendsList.ResultBean bean = friends.get(position);

        // With no avatar URL, the image falls back to the bg_color_indicator_0 drawable, the same
        // one used for a reached stage's dot.
        if (!TextUtils.isEmpty(bean.getM_headimg())) {
            GlideUtil.ShowCircleImg(mContext, bean.getM_headimg(), ((InviteFriendsHolder) holder).avatar);
        } else {
            ((InviteFriendsHolder) holder).avatar.setImageResource(R.drawable.bg_color_indicator_0);
        }

        if (!TextUtils.isEmpty(bean.getM_name())) {
            ((InviteFriendsHolder) holder).nick.setText(bean.getM_name());
        } else {
            ((InviteFriendsHolder) holder).nick.setText("");
        }

        ((InviteFriendsHolder) holder).earn.setText("实际收益" + bean.getReceived_reward() + "金币");
        ((InviteFriendsHolder) holder).date.setText(sf.format(new Date(bean.getCreat_time())));

        //领取奖励状态：已到账、已失效，其余视为未完成
        if(!TextUtils.isEmpty(bean.getReward_status_1())){
            // Status is compared with equals on the exact text, so any other non-empty value lands
            // in the last branch just like an empty one. Each branch sets dot, background, text
            // color and text together, because a recycled holder would otherwise keep a previous
            // friend's styling. With reward 50: 已到账 shows 50金币 in white, and 已失效 shows 已失效50金币 in
            // 0xFF9B9B9B grey.
            if(bean.getReward_status_1().equals("已到账")){
                ((InviteFriendsHolder) holder).dot1.setImageResource(R.drawable.bg_color_indicator_0);
                ((InviteFriendsHolder) holder).signedLayout1.setBackgroundResource(R.mipmap.bg_earn_geted);
                ((InviteFriendsHolder) holder).signed1Reward.setTextColor(Color.WHITE);
                ((InviteFriendsHolder) holder).signed1Reward.setText(bean.getReward_1() + "金币");
            } else if(bean.getReward_status_1().equals("已失效")){
                ((InviteFriendsHolder) holder).dot1.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout1.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed1Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed1Reward.setText("已失效" + bean.getReward_1() + "金币");
            } else {
                ((InviteFriendsHolder) holder).dot1.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout1.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed1Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed1Reward.setText("未完成" + bean.getReward_1() + "金币");
            }
        } else {
            ((InviteFriendsHolder) holder).dot1.setImageResource(R.drawable.bg_color_indicator_1);
            ((InviteFriendsHolder) holder).signedLayout1.setBackgroundResource(R.mipmap.bg_earn_ungeted);
            ((InviteFriendsHolder) holder).signed1Reward.setTextColor(0XFF9B9B9B);
            ((InviteFriendsHolder) holder).signed1Reward.setText("未完成" + bean.getReward_1() + "金币");
        }

        // Stage 2 follows the same rules as stage 1, using reward_status_2 and reward_2.
        if(!TextUtils.isEmpty(bean.getReward_status_2())){
            if(bean.getReward_status_2().equals("已到账")){
                ((InviteFriendsHolder) holder).dot2.setImageResource(R.drawable.bg_color_indicator_0);
                ((InviteFriendsHolder) holder).signedLayout2.setBackgroundResource(R.mipmap.bg_earn_geted);
                ((InviteFriendsHolder) holder).signed2Reward.setTextColor(Color.WHITE);
                ((InviteFriendsHolder) holder).signed2Reward.setText(bean.getReward_2() + "金币");
            } else if(bean.getReward_status_2().equals("已失效")){
                ((InviteFriendsHolder) holder).dot2.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout2.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed2Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed2Reward.setText("已失效" + bean.getReward_2() + "金币");
            } else {
                ((InviteFriendsHolder) holder).dot2.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout2.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed2Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed2Reward.setText("未完成" + bean.getReward_2() + "金币");
            }
        } else {
            ((InviteFriendsHolder) holder).dot2.setImageResource(R.drawable.bg_color_indicator_1);
            ((InviteFriendsHolder) holder).signedLayout2.setBackgroundResource(R.mipmap.bg_earn_ungeted);
            ((InviteFriendsHolder) holder).signed2Reward.setTextColor(0XFF9B9B9B);
            ((InviteFriendsHolder) holder).signed2Reward.setText("未完成" + bean.getReward_2() + "金币");
        }

        // Stage 3 follows the same rules as stage 1, using reward_status_3 and reward_3.
        if(!TextUtils.isEmpty(bean.getReward_status_3())){
            if(bean.getReward_status_3().equals("已到账")){
                ((InviteFriendsHolder) holder).dot3.setImageResource(R.drawable.bg_color_indicator_0);
                ((InviteFriendsHolder) holder).signedLayout3.setBackgroundResource(R.mipmap.bg_earn_geted);
                ((InviteFriendsHolder) holder).signed3Reward.setTextColor(Color.WHITE);
                ((InviteFriendsHolder) holder).signed3Reward.setText(bean.getReward_3() + "金币");
            } else if(bean.getReward_status_3().equals("已失效")){
                ((InviteFriendsHolder) holder).dot3.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout3.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed3Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed3Reward.setText("已失效" + bean.getReward_3() + "金币");
            } else {
                ((InviteFriendsHolder) holder).dot3.setImageResource(R.drawable.bg_color_indicator_1);
                ((InviteFriendsHolder) holder).signedLayout3.setBackgroundResource(R.mipmap.bg_earn_ungeted);
                ((InviteFriendsHolder) holder).signed3Reward.setTextColor(0XFF9B9B9B);
                ((InviteFriendsHolder) holder).signed3Reward.setText("未完成" + bean.getReward_3() + "金币");
            }
        } else {
            ((InviteFriendsHolder) holder).dot3.setImageResource(R.drawable.bg_color_indicator_1);
            ((InviteFriendsHolder) holder).signedLayout3.setBackgroundResource(R.mipmap.bg_earn_ungeted);
            ((InviteFriendsHolder) holder).signed3Reward.setTextColor(0XFF9B9B9B);
            ((InviteFriendsHolder) holder).signed3Reward.setText("未完成" + bean.getReward_3() + "金币");
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Holds view references found once per inflated row; the numbered dot, layout and reward
     * fields match the three stages in order.
     */
    private static class InviteFriendsHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView nick, date, earn, notify;
        ImageView dot1, dot2, dot3;
        RelativeLayout signedLayout1, signedLayout2, signedLayout3;
        TextView signed1Reward, signed2Reward, signed3Reward;

        public InviteFriendsHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nick);
            date = itemView.findViewById(R.id.date);
            earn = itemView.findViewById(R.id.earn);
            notify = itemView.findViewById(R.id.notify);
            dot1 = itemView.findViewById(R.id.dot_1);
            dot2 = itemView.findViewById(R.id.dot_2);
            dot3 = itemView.findViewById(R.id.dot_3);

            signedLayout1 = itemView.findViewById(R.id.signed_layout_1);
            signedLayout2 = itemView.findViewById(R.id.signed_layout_2);
            signedLayout3 = itemView.findViewById(R.id.signed_layout_3);

            signed1Reward = itemView.findViewById(R.id.signed_1_reward);
            signed2Reward = itemView.findViewById(R.id.signed_2_reward);
            signed3Reward = itemView.findViewById(R.id.signed_3_reward);

        }
    }
}
