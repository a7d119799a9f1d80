/*
 * Wires the message and confirm TextView fields of DialogExplain by id from a source view, and
 * clears them again on unbind.
 */
package com.valsator.fm.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class DialogExplain_ViewBinding implements Unbinder {
  private DialogExplain target;

  public DialogExplain_ViewBinding(DialogExplain target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong type.
    target.tvExplainMsg = Utils.findRequiredViewAsType(source, R.id.tv_explain_msg, "field 'tvExplainMsg'", TextView.class);
    target.tvExplainConfirm = Utils.findRequiredViewAsType(source, R.id.tv_explain_confirm, "field 'tvExplainConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogExplain target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExplainMsg = null;
    target.tvExplainConfirm = null;
  }
}
