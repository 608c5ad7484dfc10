/*
 * Draws date section headers over a RecyclerView of messages. getItemOffsets reserves 32dp above
 * each item the callback marks as a section start. onDrawOver paints one shared header view into
 * that space for each visible section start. That view is inflated and measured on the first draw,
 * then reused with new text for every header.
 */
package app.texting.conversation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.mobile.R;
import app.prefs.AppUtils;

import com.dsi.v2.bll.tickets.DsiDateTime;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

  public final SectionCallback callback;
  /**
   * Created in onDrawOver, because inflation needs the parent RecyclerView.
   */
  public View headerView;
  public TextView headerText;
  public final boolean sticky;
  public final int layoutResId;

  public SectionHeaderDecoration(int layoutResId, boolean sticky, @NonNull SectionCallback callback) {
    this.layoutResId = layoutResId;
    this.sticky = sticky;
    this.callback = callback;
  }

  /**
   * Sticky headers are clamped to the top: a child at top 10 with a 32px header would translate to
   * -22, and max keeps it at 0. Non-sticky headers sit just above the child, in the reserved gap.
   */
  public final void drawHeader(Canvas c, View child, View headerView) {
    c.save();
    if (sticky) {
      c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
    }
    else
      c.translate(0, child.getTop() - headerView.getHeight());

    headerView.draw(c);
    c.restore();
  }

  public final void measureHeader(View headerView, ViewGroup parent) {
    // Width is the parent's width minus its padding. Height is unconstrained, so the header takes
    // the height its content needs.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
        parent.getPaddingLeft() + parent.getPaddingRight(),
        headerView.getLayoutParams().width);
    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
        parent.getPaddingTop() + parent.getPaddingBottom(),
        headerView.getLayoutParams().height);

    headerView.measure(childWidthSpec, childHeightSpec);

    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
  }

  public final View createHeaderView(RecyclerView parent) {
    return LayoutInflater.from(parent.getContext())
        .inflate(layoutResId, parent, false);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    //Extracting position of the item
    int position = parent.getChildAdapterPosition(view);

    //Check if the item is at the beginning of a section
    if (callback.isSectionStart(position)) {
      //Making space for the header by adding extra padding to the top of the item
      outRect.top = (int) AppUtils.dpToPx(32);
    }
  }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      super.onDrawOver(c, parent, state);
      if (headerView == null) {
        headerView = createHeaderView(parent);
        headerText = headerView.findViewById(R.id.list_item_section_text);
        measureHeader(headerView, parent);
      }

      // Loop over visible items and draw section headers where needed
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        // For a child being removed, this can be RecyclerView.NO_POSITION, which is passed to the
        // callback as is.
        int position = parent.getChildAdapterPosition(child);
        final DsiDateTime date = callback.getSectionDate(position);
        // A section dated today shows the time of day; other sections show the date text.
        String sectionName = (date.isToday()) ? date.toTimeString() : date.getDateText();
        // The text is replaced right before drawing because one view serves every header. It is
        // not measured again, so the header keeps the size from the first draw.
        headerText.setText(sectionName);
        if (callback.isSectionStart(position)) {
          drawHeader(c, child, headerView);
        }
      }
    }


  public interface SectionCallback {
    boolean isSectionStart(int position);

    DsiDateTime getSectionDate(int position);
  }
}
