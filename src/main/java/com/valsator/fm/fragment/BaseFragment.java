package com.valsator.fm.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the tab fragments; each subclass inflates and binds its own views.
 */
public class BaseFragment extends Fragment {

    /**
     * True when the activity is gone or finishing, so a late network reply must not touch its
     * views.
     */
    public boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
