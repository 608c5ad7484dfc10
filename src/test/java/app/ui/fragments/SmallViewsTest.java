/*
 * Exercises small UI helpers one at a time, each on a bare Robolectric activity or on no activity
 * at all, without the back end. Each test feeds a helper fixed input and checks the values it
 * leaves in views, adapters or lists. The currency and range tests drive Android's text-editing
 * hooks. The adapter tests check what the adapters keep compared with what the caller's fragment
 * manager or list holds.
 */
package app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import abbi.io.abbisdk.LoadingFragment;
import app.ui.pages.tabs.TabPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallViewsTest {

    @Test
    public void typedDigitsFillTheAmountFromTheCents() {
        // Digits are taken as cents: typing 1, 2, 3 and 4 is expected to read as 12.34 in the
        // default locale's currency format.
        EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        field.addTextChangedListener(new CurrencyTextWatcher(field));
        field.setText("1");
        field.append("2");
        field.append("3");
        field.append("4");
        assertEquals(NumberFormat.getCurrencyInstance().format(12.34), field.getText().toString());
        // After each rewrite the watcher is expected to move the cursor to the end of the text.
        assertEquals(field.length(), field.getSelectionEnd());
    }

    @Test
    public void rangeFilterKeepsOnlyEditsInsideEitherOrderOfBounds() {
        // InputFilter.filter returns null to accept an edit and an empty string to reject it.
        // Inserting 5 after "1" gives 15, which lies inside 1 to 100, so it is accepted. After
        // "12" it gives 125, which is over the range, and a non-digit is rejected as well.
        NumberRangeFilter filter = new NumberRangeFilter("1", "100");
        assertNull(filter.filter("5", 0, 1, new SpannableString("1"), 1, 1));
        assertEquals("", filter.filter("5", 0, 1, new SpannableString("12"), 2, 2));
        assertEquals("", filter.filter("x", 0, 1, new SpannableString("1"), 1, 1));
        // The third argument is the value checked against the first two bounds. 1 lies within
        // 10..1 given high first; 6 is outside 5..5, while 5 is inside it.
        assertTrue(new NumberRangeFilter("10", "1").isInRange(10, 1, 1));
        assertTrue(!filter.isInRange(5, 5, 6) && filter.isInRange(5, 5, 5));
    }

    @Test
    public void pagesZoomOutAsTheyLeaveToTheRight() {
        View page = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // The page needs a laid-out width of 200, because the expected translation depends on the
        // page's width.
        page.layout(0, 0, 200, 100);
        ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();
        // At position 0.5 the page is expected to scale to 0.875, fade to 0.5 alpha and move by
        // -100, which is half its 200-pixel width back.
        transformer.transformPage(page, 0.5f);
        assertEquals(0.875f, page.getScaleX(), 1e-6);
        assertEquals(0.5f, page.getAlpha(), 1e-6);
        assertEquals(-100f, page.getTranslationX(), 1e-6);
        // A page half off to the left keeps full scale and no shift, and a page past -1 is fully
        // transparent.
        transformer.transformPage(page, -0.5f);
        assertEquals(1f, page.getScaleY(), 1e-6);
        assertEquals(0f, page.getTranslationX(), 1e-6);
        transformer.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 1e-6);
    }

    @Test
    public void tabAdapterDropsOldTabPagesAndKeepsTitlesWithPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment other = new Fragment();
        // The TabPageFragment is added before the adapter exists; creating the adapter is expected
        // to remove it while leaving the plain fragment in place.
        activity.getSupportFragmentManager().beginTransaction().add(new TabPageFragment(), "old").add(other, "other").commitNow();
        FragmentTabAdapter adapter = new FragmentTabAdapter(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("old"));
        assertEquals(other, activity.getSupportFragmentManager().findFragmentByTag("other"));
        Fragment page = new Fragment();
        // The title and the page are stored at the same index, so getItem(0) and getPageTitle(0)
        // belong together.
        adapter.addFragment(page, "Notes");
        assertEquals(1, adapter.getCount());
        assertEquals(page, adapter.getItem(0));
        assertEquals("Notes", adapter.getPageTitle(0));
    }

    @Test
    public void itemPagerKeepsItsOwnCopyUntilGivenNewItems() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter is expected to copy the list, so adding to the caller's list leaves its
        // count at 1 until setItems is called.
        ArrayList<PhotoCaptureFragment> pages = new ArrayList<>(List.of(new PhotoCaptureFragment()));
        ItemPagerAdapter adapter = new ItemPagerAdapter(activity.getSupportFragmentManager(), pages);
        pages.add(new PhotoCaptureFragment());
        assertEquals(1, adapter.getCount());
        adapter.setItems(pages);
        assertEquals(2, adapter.getCount());
        assertEquals(pages.get(1), adapter.getItem(1));
        // The adapter answers POSITION_NONE even for an item still in its list, so a ViewPager
        // drops and rebuilds every page when told the data changed.
        assertEquals(androidx.viewpager.widget.PagerAdapter.POSITION_NONE, adapter.getItemPosition(pages.get(0)));
    }

    @Test
    public void notifierTellsEachObserverTheMessage() {
        MessageNotifier notifier = new MessageNotifier();
        List<Object> heard = new ArrayList<>();
        // The observer receives the published object as its message argument, once per publish.
        notifier.addObserver((source, message) -> heard.add(message));
        notifier.publish("saved");
        assertEquals(1, heard.size());
        assertEquals("saved", heard.get(0));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void loadingOverlayFillsTheScreenAndTakesTouches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingFragment loading = new LoadingFragment();
        // LoadingFragment goes through the platform FragmentManager; executePendingTransactions
        // runs the commit at once, so the layout field is set before it is read.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, loading).commit();
        activity.getFragmentManager().executePendingTransactions();
        RelativeLayout overlay = loading.layout;
        // A clickable overlay consumes touches, so the views beneath it receive none while it is
        // shown.
        assertTrue(overlay.isClickable());
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void printListenerRunsAfterTheWrappedAdapterFinishes() {
        List<String> order = new ArrayList<>();
        // Only onFinish matters here, because the test never calls onLayout or onWrite.
        android.print.PrintDocumentAdapter inner = new android.print.PrintDocumentAdapter() {
            @Override
            public void onLayout(android.print.PrintAttributes a, android.print.PrintAttributes b,
                    android.os.CancellationSignal c, LayoutResultCallback d, android.os.Bundle e) {
            }

            @Override
            public void onWrite(android.print.PageRange[] a, android.os.ParcelFileDescriptor b,
                    android.os.CancellationSignal c, WriteResultCallback d) {
            }

            @Override
            public void onFinish() {
                order.add("adapter");
            }
        };
        // The wrapper must call the inner adapter's onFinish before it runs the listener.
        new PrintAdapterWrapper(inner, () -> order.add("listener")).onFinish();
        assertEquals(List.of("adapter", "listener"), order);
    }
}
