/*
 * Wires a LoginActivity's confirm view to its OnClick handler and removes that wiring on unbind.
 * The constructor finds the view, keeps it and installs a debouncing listener. unbind may run once
 * only, and it clears both references.
 */
package com.valsator.fm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsator.fm.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginConfirmView;

    /**
     * Uses the window's decor view as the search root for the confirm view.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // If the view is missing, this throws, and the quoted text names the handler in that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_login_confirm, "method 'OnClick'");
        this.loginConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            // A second unbind lands here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.loginConfirmView.setOnClickListener(null);
        this.loginConfirmView = null;
    }
}
