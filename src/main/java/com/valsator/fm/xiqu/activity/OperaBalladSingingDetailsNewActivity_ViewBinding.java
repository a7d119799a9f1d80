/*
 * Finds the album detail page's views under the decor view or a given root and stores each one in
 * a field of the activity, failing at once if an id is missing or has the wrong type. Six of these
 * views also get a debounced click listener, and every one forwards the tap to the activity's
 * single onClick(View), which must tell them apart by the view it is given. The views that have
 * listeners are also kept here, so that unbind() can detach those listeners later. unbind() clears
 * every field and works only once per binding.
 */
package com.valsator.fm.xiqu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsator.fm.R;
import com.valsator.fm.xiqu.view.CircularProgressView;

/**
 * Binds the album page and its mini player; the player controls, play-all and back route to
 * onClick(View).
 */
public class OperaBalladSingingDetailsNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind(), which is how a second unbind() is detected.
   */
  private OperaBalladSingingDetailsNewActivity target;

  /**
   * This and the next five fields keep the views that got a listener. unbind() needs them, because
   * by then the activity's own fields are already null.
   */
  private View viewIvAudioList;

  private View viewLlOperaBalladSingingDetailsPlayAll;

  private View viewIvAudioShang;

  private View viewIvAudioXia;

  private View viewRlAudioSwitch;

  private View viewIvBack;

  // The decor view is the search root, so the content view must be set before binding.
  public OperaBalladSingingDetailsNewActivity_ViewBinding(OperaBalladSingingDetailsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup in declaration order. The first missing or mistyped view throws, and the
   * activity's fields that follow it stay unset.
   */
  public OperaBalladSingingDetailsNewActivity_ViewBinding(final OperaBalladSingingDetailsNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is absent from source
    // or the view is not a Toolbar, so a layout change shows up here at bind time rather than as a
    // later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAudioImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_img, "field 'ivAudioImg'", ImageView.class);
    target.tvAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tvAudioTitle'", TextView.class);
    target.tvAudioStartTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_startTime, "field 'tvAudioStartTime'", TextView.class);
    target.tvAudioEndTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_endTime, "field 'tvAudioEndTime'", TextView.class);
    target.cpvAudioSwitch = Utils.findRequiredViewAsType(source, R.id.cpv_audio_switch, "field 'cpvAudioSwitch'", CircularProgressView.class);
    // Views that also take clicks are looked up plainly and then cast, so one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_audio_list, "field 'ivAudioList' and method 'onClick'");
    target.ivAudioList = Utils.castView(view, R.id.iv_audio_list, "field 'ivAudioList'", ImageView.class);
    viewIvAudioList = view;
    // DebouncingOnClickListener ignores any tap, on any debounced view, until a message it posts
    // to the main looper runs again. Two quick taps on, say, play-all and back therefore reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so each listener holds the activity for as
        // long as the view keeps the listener.
        target.onClick(p0);
      }
    });
    target.ivOperaBalladSingingDetailsIcon = Utils.findRequiredViewAsType(source, R.id.iv_opera_ballad_singing_details_icon, "field 'ivOperaBalladSingingDetailsIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOperaBalladSingingDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_opera_ballad_singing_details_title, "field 'tvOperaBalladSingingDetailsTitle'", TextView.class);
    target.tvOperaBalladSingingDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_opera_ballad_singing_details_name, "field 'tvOperaBalladSingingDetailsName'", TextView.class);
    target.tvOperaBalladSingingDetailsDesp = Utils.findRequiredViewAsType(source, R.id.tv_opera_ballad_singing_details_desp, "field 'tvOperaBalladSingingDetailsDesp'", TextView.class);
    target.tvOperaBalladSingingDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_opera_ballad_singing_details_type, "field 'tvOperaBalladSingingDetailsType'", TextView.class);
    target.tvOperaBalladSingingDetailsTrack = Utils.findRequiredViewAsType(source, R.id.tv_opera_ballad_singing_details_track, "field 'tvOperaBalladSingingDetailsTrack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_opera_ballad_singing_details_playAll, "field 'llOperaBalladSingingDetailsPlayAll' and method 'onClick'");
    target.llOperaBalladSingingDetailsPlayAll = Utils.castView(view, R.id.ll_opera_ballad_singing_details_playAll, "field 'llOperaBalladSingingDetailsPlayAll'", LinearLayout.class);
    viewLlOperaBalladSingingDetailsPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_shang, "field 'ivAudioShang' and method 'onClick'");
    target.ivAudioShang = Utils.castView(view, R.id.iv_audio_shang, "field 'ivAudioShang'", ImageView.class);
    viewIvAudioShang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivAudioSwitch is bound without a listener; taps on the switch area reach onClick through
    // rlAudioSwitch instead.
    target.ivAudioSwitch = Utils.findRequiredViewAsType(source, R.id.iv_audio_switch, "field 'ivAudioSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_xia, "field 'ivAudioXia' and method 'onClick'");
    target.ivAudioXia = Utils.castView(view, R.id.iv_audio_xia, "field 'ivAudioXia'", ImageView.class);
    viewIvAudioXia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audio_switch, "field 'rlAudioSwitch' and method 'onClick'");
    target.rlAudioSwitch = Utils.castView(view, R.id.rl_audio_switch, "field 'rlAudioSwitch'", RelativeLayout.class);
    viewRlAudioSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OperaBalladSingingDetailsNewActivity target = this.target;
    // A second unbind(), or one after a failed bind, throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.rv = null;
    target.ivAudioImg = null;
    target.tvAudioTitle = null;
    target.tvAudioStartTime = null;
    target.tvAudioEndTime = null;
    target.cpvAudioSwitch = null;
    target.ivAudioList = null;
    target.ivOperaBalladSingingDetailsIcon = null;
    target.tvTitle = null;
    target.tvOperaBalladSingingDetailsTitle = null;
    target.tvOperaBalladSingingDetailsName = null;
    target.tvOperaBalladSingingDetailsDesp = null;
    target.tvOperaBalladSingingDetailsType = null;
    target.tvOperaBalladSingingDetailsTrack = null;
    target.llOperaBalladSingingDetailsPlayAll = null;
    target.ivAudioShang = null;
    target.ivAudioSwitch = null;
    target.ivAudioXia = null;
    target.rlAudioSwitch = null;
    target.ivBack = null;

    // Removing the listeners drops the views' references to the activity captured in each
    // listener. Without this, a view that outlives the page would keep the activity reachable.
    viewIvAudioList.setOnClickListener(null);
    viewIvAudioList = null;
    viewLlOperaBalladSingingDetailsPlayAll.setOnClickListener(null);
    viewLlOperaBalladSingingDetailsPlayAll = null;
    viewIvAudioShang.setOnClickListener(null);
    viewIvAudioShang = null;
    viewIvAudioXia.setOnClickListener(null);
    viewIvAudioXia = null;
    viewRlAudioSwitch.setOnClickListener(null);
    viewRlAudioSwitch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
