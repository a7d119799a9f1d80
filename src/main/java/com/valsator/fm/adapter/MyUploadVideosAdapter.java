/*
 * Lists the user's uploaded videos as cards like the collected-videos list, with a delete button
 * on each card. Tapping a card opens the video screen with its bean. Tapping delete shows a
 * confirmation dialog, and on confirm deleteVideo posts a signed request carrying the user id and
 * the video id. When the server answers with result true, the row holding that video id is removed
 * from the shared list and only that row is animated out. The context must be a SuperBaseActivity,
 * because the dialog is shown on it through a cast.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.activity.SuperBaseActivity;
import com.valsator.fm.activity.VideoShortV2Activity;
import com.valsator.fm.dialog.DeleteConfirmDialog;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 我上传的视频Adapter
 */
public class MyUploadVideosAdapter extends RecyclerView.Adapter {

    private static final String TAG = MyUploadVideosAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<HomeVideoBeanNew.DataBean> dataes;

    public MyUploadVideosAdapter(Context ctx) {
        this.mContext = ctx;
        dataes = new ArrayList<>();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getDataes() {
        return dataes;
    }

    /**
     * Appends after the existing items and rebinds every row. Duplicates are not filtered out.
     */
    public void addDataes(ArrayList<HomeVideoBeanNew.DataBean> dataes) {
        this.dataes.addAll(dataes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated with a null parent, so the layout params on the item root in the
        // XML are not applied.
        return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_upload_videos_layout, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final HomeVideoBeanNew.DataBean bean = dataes.get(i);
        // Each field is cleared or defaulted in its empty branch because holders are recycled.
        // Without this, a row would show leftovers from the item it was bound to before.
        if (!TextUtils.isEmpty(bean.getVideo_cover())) {
            Glide.with(mContext).load(bean.getVideo_cover()).into(((VideoHolder) viewHolder).cover);
        } else {
            ((VideoHolder) viewHolder).cover.setImageBitmap(null);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            ((VideoHolder) viewHolder).title.setText(bean.getTitle());
        } else {
            ((VideoHolder) viewHolder).title.setText("");
        }
        if (!TextUtils.isEmpty(bean.getAuthor_avatar())) {
            GlideUtil.ShowCircleImg(mContext, bean.getAuthor_avatar(), ((VideoHolder) viewHolder).avatar);
        } else {
            ((VideoHolder) viewHolder).avatar.setImageResource(R.mipmap.icon_default_avatar);
        }
        if (!TextUtils.isEmpty(bean.getAuthor_name())) {
            ((VideoHolder) viewHolder).nick.setText(bean.getAuthor_name());
        } else {
            ((VideoHolder) viewHolder).nick.setText("");
        }
        ((VideoHolder) viewHolder).count.setText(String.valueOf(bean.getDigg_count()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent();
                ii.setClass(mContext, VideoShortV2Activity.class);
                ii.putExtra("info", bean);
                mContext.startActivity(ii);
            }
        });

        ((VideoHolder) viewHolder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirm listener is attached on every tap, before the dialog is shown. It
                // captures this holder and this bean.
                DeleteConfirmDialog dialog = DeleteConfirmDialog.getInstance();
                dialog.setListener(new DeleteConfirmDialog.DeleteConfirmActionListener() {
                    @Override
                    public void onDeleteConfirmActionListener(int type) {
                        // the bound position goes stale once earlier items are removed
                        int current = viewHolder.getAdapterPosition();
                        // NO_POSITION means the holder is no longer bound to a row, for example
                        // after its item was removed, so no request is sent.
                        if (current != RecyclerView.NO_POSITION) {
                            // deleteVideo finds the row again by id when the response arrives,
                            // because the list can change while the request is in flight.
                            deleteVideo(String.valueOf(bean.getId()), current);
                        }
                    }
                });
                // Casts the adapter's context. If the adapter was built with any other kind of
                // context, the first delete tap throws ClassCastException.
                dialog.show((SuperBaseActivity)mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataes.size();
    }

    private class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;
        public ImageView avatar;
        public TextView nick;
        public TextView count ;
        public TextView delete;

        public VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nick);
            count = itemView.findViewById(R.id.count);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Builds the request in a fixed order: method name, the user id from stored preferences and
     * the video id, then the common parameters. The whole map is serialized to JSON, and that JSON
     * is added back under data and also encrypted with the public key as sign. Because data and
     * sign are added after serializing, they are not part of the signed text.
     */
    private void deleteVideo(final String videoId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "deleteUserVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId") );
        params.put("videoId", videoId);
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data",data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
                .url(NetRes.DELETE_USER_VIDEO_URL)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the request-error message and closes the shared progress dialog.
                        // The list is left unchanged.
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is empty or is not JSON.
                        UtilBox.dismissDialog();
                        DebugUtils.e(TAG, "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // An empty body, a body that fails to parse, or a missing or false
                                // result all leave the list unchanged.
                                if (obj.optBoolean("result")) {
                                    // Removes the row whose id matches the deleted video,
                                    // and animates only that row instead of redrawing
                                    // the whole list.
                                    int index = -1;
                                    // Example: the list holds ids 7, 9 and 12, and 9 is deleted.
                                    // index becomes 1, the list becomes 7, 12, and row 1 is
                                    // animated out.
                                    for (int k = 0; k < dataes.size(); k++) {
                                        if (String.valueOf(dataes.get(k).getId()).equals(videoId)) {
                                            index = k;
                                            break;
                                        }
                                    }
                                    // index stays -1 when the id is no longer present, for example
                                    // when the row was already removed, so a late or repeated
                                    // response changes nothing.
                                    if (index >= 0) {
                                        dataes.remove(index);
                                        notifyItemRemoved(index);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
    }
}
