/*
 * Builds a chip view for one suggested ticket item. The chip shows the item's name with a leading
 * icon chosen by suggestion type, wraps its text and is placed with FlowLayout params and fixed
 * margins.
 */
package com.dsi.v2.ui.tickets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.R;

import com.dsi.v2.bll.tickets.SuggestedTicketItem;

import org.apmem.tools.layouts.FlowLayout;

public class SuggestedItemChip extends LinearLayout {

    public View view;
    public LinearLayout chipLayout;
    public TextView chipText;
    public SuggestedTicketItem suggestedItem;

    public SuggestedItemChip(Context context) {
        super(context);
    }

    public SuggestedTicketItem getSuggestedItem() {
        return suggestedItem;
    }
    public View getView() {
        return view;
    }

    public SuggestedItemChip(Context context, SuggestedTicketItem suggestedItem) {
        super(context);

        this.suggestedItem = suggestedItem;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are dropped and the params are
        // set by hand below. The inflated view is not added to this LinearLayout and is reachable
        // only through getView.
        view = inflater.inflate(R.layout.suggested_item_chip, null);
        chipText = view.findViewById(R.id.ChipText);
        chipLayout = view.findViewById(R.id.ChipLayout);
        chipText.setText(suggestedItem.getName());

        // Type 1 gets the star icon. Every other value falls back to the history icon.
        if (suggestedItem.getSuggestionType() == 1) {
            chipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_full, 0, 0, 0);
        } else {
            chipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history, 0, 0, 0);
        }

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 8 px gap is physically smaller on denser screens.
        layoutParams.setMargins(8, 8, 8, 8);

        chipLayout.setGravity(Gravity.CENTER);
        chipLayout.setLayoutParams(layoutParams);
    }
}
