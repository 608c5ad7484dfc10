/*
 * Draws date headers over a RecyclerView's items, using one inflated header view that is reused
 * for every header in a draw pass. On each onDrawOver it creates and measures that view if needed.
 * It then walks the visible children, asks the DateProvider for each child's date, and writes the
 * day name and day-of-month into the header. It draws a copy above a child when the day name
 * changes or the provider marks a section start. drawHeader places each copy and can pin it to the
 * top edge when sticky.
 */
package app.ui.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dsi.v2.bll.tickets.DsiDateTime;

import app.core.ResourceColors;
import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.prefs.AppUtils;

/**
 * Only one header view exists, so its text and colors are overwritten for each child just before
 * that child's drawHeader call.
 */
public class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * When true, drawHeader clamps the header's top at 0, so a header whose child has scrolled
     * partly out of view stays pinned at the top.
     */
    public final boolean stickyHeader;
    public final DateProvider dateProvider;
    /**
     * Created on the first onDrawOver and then kept; measureHeader runs only at that moment, so
     * the header keeps the size it got on that first pass.
     */
    public View headerView;
    /**
     * Both TextViews are looked up once from headerView and shared, so every write to them changes
     * what the next drawHeader paints.
     */
    public TextView topText;
    public TextView bottomText;
    /**
     * Used only to resolve the accent and normal text colors in onDrawOver.
     */
    public Context context;

    /**
     * The interface that must implement data source to provide date and tells
     * whether a given view position starts a new section.
     */
    public interface DateProvider {

        /**
         * Should return the date associated with the date section that this item is contained in.
         */
        DsiDateTime getDate(int position);

        /**
         * Determines if an item is the first item in the section
         */
        boolean isSectionStart(int position);
    }

    public DateHeaderDecoration(boolean stickyHeader, @NonNull DateProvider dateProvider, Context context) {
        this.stickyHeader = stickyHeader;
        this.dateProvider = dateProvider;
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Must run before the loop, which uses topText, bottomText and the header's measured size.
        if (headerView == null) {
            headerView = createHeaderView(parent);
            topText = headerView.findViewById(ResourceIds.list_item_section_top_text);
            bottomText = headerView.findViewById(ResourceIds.list_item_section_bottom_text);
            measureHeader(headerView, parent);
        }
        // Reset on every pass, so the day-name comparison only spans children drawn in this pass.
        String previousTopText = "";

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            // Children are visited in getChildAt order, and each child's adapter position goes to
            // the provider as reported.
            int position = parent.getChildAdapterPosition(child);

            DsiDateTime date = dateProvider.getDate(position);

            // The day name fills the header's top line and also drives the section comparison
            // below.
            String topTextString = date.getDayName();
            String bottomTextString = String.valueOf(date.getDayOfMonth());

            topText.setText(topTextString);
            bottomText.setText(bottomTextString);

            // A new DsiDateTime is built for each child and compared with isSameDay. Both branches
            // set colors because the shared TextViews keep whatever color the previous child left.
            DsiDateTime today = new DsiDateTime();

            if (today.isSameDay(date)) {
                topText.setTextColor(ContextCompat.getColor(context, ResourceColors.primary_accent_color));
                bottomText.setTextColor(ContextCompat.getColor(context, ResourceColors.primary_accent_color));
            } else {
                topText.setTextColor(ContextCompat.getColor(context, ResourceColors.text_color));
                bottomText.setTextColor(ContextCompat.getColor(context, ResourceColors.text_color));
            }

            // Render a new date header if it's either the first item in the list
            // or if this date section is different than the previous visible date section
            if (!previousTopText.equals(topTextString) || dateProvider.isSectionStart(position)) {
                // Example: visible children dated Mon 3, Mon 3, Tue 4 draw headers above the first
                // and third child. The second gets one only if isSectionStart is true for it.
                // Adjacent sections with the same weekday name rely on isSectionStart alone.
                drawHeader(c, child, headerView);
                previousTopText = topTextString;
            }
        }
    }

    public final void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (stickyHeader) {
            // Example: child top 20 px and header height 60 px draws at y=0 when sticky, and at
            // y=-40 otherwise, partly above the visible area.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        // Undoes the translate, so the next header starts from an unmoved canvas.
        c.restore();
    }

    public final void measureHeader(View header, ViewGroup parent) {
        // The width is forced to the parent's width, and the height is left UNSPECIFIED so the
        // header can take its full content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // getChildMeasureSpec subtracts the parent's padding and applies the header's layout
        // params. These must be non-null, which createHeaderView's inflate against a parent
        // provides.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

        header.measure(childWidth, childHeight);

        // The top edge is set to AppUtils.dpToPx(38.0F) and the bottom to the measured height.
        // getHeight(), which drawHeader subtracts from a child's top, is therefore the measured
        // height minus that offset.
        header.layout(0, (int) AppUtils.dpToPx(38.0F), header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * Inflating against the parent with attachToRoot false gives the view layout params without
     * adding it as a child; it is only drawn straight onto the canvas.
     */
    public final View createHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(ResourceLayouts.ticket_list_date_header, parent, false);
    }

}
