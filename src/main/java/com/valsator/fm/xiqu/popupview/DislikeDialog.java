/*
 * Builds its layout in code when the dialog is created. It shows one white vertical list with a
 * row for each filter word of the ad's DislikeInfo, in list order, and then a last row for the
 * personalisation prompt if there is one. Each row first closes the dialog and then reports its
 * item to whichever listener was set. The two listeners are optional and may be set at any time
 * before a tap; a tap with no listener set only closes the dialog.
 */
package com.valsator.fm.xiqu.popupview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The ad's "not interested" dialog: one row per filter word, plus the personalisation row when
 * the ad has one. Tapping a row reports it and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * The rows come from this value once, in onCreate, so later changes to its lists are not
     * shown.
     */
    private final DislikeInfo dislikeInfo;
    /**
     * Read when a row is tapped, not when the rows are built, so a listener set after show() still
     * gets the tap.
     */
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // The list is read once here. The word is captured per row, so each row reports its own
        // FilterWord.
        for (final FilterWord word : dislikeInfo.getFilterWords()) {
            content.addView(newRow(word.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, so the callback sees it closed
                    // and can open something else in its place.
                    dismiss();
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                }
            }));
        }
        // Only some ads have a prompt; without one, the dialog shows the filter-word rows alone.
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            content.addView(newRow(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onPersonalizationPromptClick != null) {
                        onPersonalizationPromptClick.onClick(prompt);
                    }
                }
            }));
        }
        setContentView(content);
    }

    private TextView newRow(String text, View.OnClickListener listener) {
        // 14 dp converted to pixels and rounded. At density 3 that is 42 px on every side.
        int padding = Math.round(14 * getContext().getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        return row;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
