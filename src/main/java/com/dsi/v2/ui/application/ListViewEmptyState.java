package com.dsi.v2.ui.application;

import android.content.Context;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;

/**
 * What a list shows in place of its items: a title and a message for the state's type, with Retry
 * (primary action) and Reset search (secondary action). Types: 2 the data is not available, 3 the
 * account has no access to the feature; any other type is an empty list. View tags: "empty_title",
 * "empty_message", "empty_primary", "empty_secondary".
 */
public class ListViewEmptyState extends LinearLayout {

    public interface EmptyStateListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    public interface EmptyStateModel {
        int getType();

        EmptyStateListener getListener();
    }

    public static class EmptyStateInfo implements EmptyStateModel {
        private final int type;
        private final EmptyStateListener listener;

        public EmptyStateInfo(int type, EmptyStateListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public EmptyStateListener getListener() {
            return listener;
        }
    }

    public ListViewEmptyState(Context context, EmptyStateModel state) {
        super(context);
        setOrientation(VERTICAL);
        String title;
        String message;
        if (state.getType() == 2) {
            title = "Data not available";
            message = "Your data could not be loaded. Please sync again.";
        } else if (state.getType() == 3) {
            title = "Not included";
            message = "This feature is not included in your subscription.";
        } else {
            title = "Nothing found";
            message = "Nothing matches your search.";
        }
        Forms.text(this, "empty_title", title);
        Forms.text(this, "empty_message", message);
        Forms.button(this, "empty_primary", "Retry", v -> state.getListener().onPrimaryAction());
        Forms.button(this, "empty_secondary", "Reset search", v -> state.getListener().onSecondaryAction());
    }
}
