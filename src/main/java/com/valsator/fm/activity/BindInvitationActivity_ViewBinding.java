/*
 * Binds an activity's views and click handler from a view tree, then clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up the account field and the confirm button. It keeps the button so unbind can detach its
 * listener, and sends the button's clicks through a debouncing listener to OnClick. unbind must
 * run at most once, since a second call throws.
 */
package com.valsator.fm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class BindInvitationActivity_ViewBinding implements Unbinder {
  private BindInvitationActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are nulled.
   */
  private View tvBindInvitationConfirmView;

  public BindInvitationActivity_ViewBinding(BindInvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindInvitationActivity_ViewBinding(final BindInvitationActivity target, View source) {
    this.target = target;

    View view;
    target.mEtBindInvitationAccount = Utils.findRequiredViewAsType(source, R.id.et_bindInvitation_account, "field 'mEtBindInvitationAccount'", EditText.class);
    // The description string only feeds the error message Utils raises when the id is absent from
    // the tree.
    view = Utils.findRequiredView(source, R.id.tv_bindInvitation_confirm, "field 'mTvBindInvitationConfirm' and method 'OnClick'");
    target.mTvBindInvitationConfirm = Utils.castView(view, R.id.tv_bindInvitation_confirm, "field 'mTvBindInvitationConfirm'", TextView.class);
    tvBindInvitationConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindInvitationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast rather than touch views that are no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBindInvitationAccount = null;
    target.mTvBindInvitationConfirm = null;

    tvBindInvitationConfirmView.setOnClickListener(null);
    tvBindInvitationConfirmView = null;
  }
}
