/*
 * Provides the shared search behaviour for list screens: a search field installed as the action
 * bar's custom view, optional inactive and favorites switches, swipe-to-refresh and a floating add
 * button. Subclasses supply the SearchParams that hold the search text and filters, plus the hooks
 * that load items and fetch results. Search requests from the keyboard action, the search button,
 * the switches, pull-to-refresh and the debounced text watcher all end in applySearch. Controls
 * must be bound before use: bindViews finds the refresh layout and the add button, and
 * setupActionBarControls creates the search field.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.R;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.SearchParams;

import com.dsi.v2.ui.application.ListViewEmptyState;
import com.dsi.v2.ui.home.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SearchListFragment extends PhotoCaptureFragment implements ListViewEmptyState.EmptyStateListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Used to debounce live search; each edit clears its pending callbacks, so only the last edit
     * inside the delay triggers a search.
     */
    public Handler handler = new Handler();
    public SwipeRefreshLayout refreshLayout;
    public EditText searchEditText;
    public Button searchButton;
    public SwitchCompat inactiveSwitch;
    public SwitchCompat favoritesSwitch;
    public FloatingActionButton addButton;
    /**
     * True after openSearchBar and false after resetSearch.
     */
    public boolean searchActive;

    @Override
    public void onVisible() {
        super.onVisible();
        // Stored non-blank text reopens the search bar with that text; otherwise the search is
        // reset. updateView runs in both cases.
        if (!AppUtils.isBlank(getSearchParams().getSearchText())) {
            openSearchBar();
        } else {
            resetSearch();
        }
        updateView();
    }

    public void fetchItems() {
        setRefreshEnabled(true);
        // Data unavailability is checked before feature access, so it takes precedence; items load
        // only when both checks pass.
        if (AppDefaults.isDataUnavailable()) {
            showEmptyState(new ListViewEmptyState.EmptyStateInfo(2, this));
        } else if (!checkFeatureAccess(getFeatureId(), false)) {
            showEmptyState(new ListViewEmptyState.EmptyStateInfo(3, this));
        } else {
            loadItems();
        }
    }


    /**
     * Clears the field and the stored text, then reruns the search so the list comes back
     * unfiltered.
     */
    public void clearSearch() {
        searchEditText.setText("");
        hideKeyboard();
        resetSearch();
        applySearch();
    }

    public void resetSearch() {
        getSearchParams().setSearchText("");
        // The hint is shown as the title only when isSessionExpired is false; when it is true, the
        // search bar is opened instead.
        if (!isSessionExpired()) {
            setActionBarTitle(getSearchHint(), shouldLoadOnEmpty());
        } else {
            openSearchBar();
        }
        searchActive = false;
    }

    public void openSearchBar() {
        searchActive = true;
        setupActionBarControls(host);
    }

    public void setupActionBarControls(HostActivity host) {
        if (host != null) {
            final ActionBar bar = host.getSupportActionBar();
            if (bar != null) {
                bar.setCustomView(R.layout.search_actionbar);
                // Only the custom view and home are shown, so the standard title is hidden while
                // searching.
                bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);

                searchEditText = bar.getCustomView().findViewById(R.id.SearchEditText);
                searchEditText.setHint(getSearchParams().getSearchHint());

                // The clear or barcode icon watcher and the search button and switches are wired
                // only when isSessionExpired is true.
                if (isSessionExpired()) {
                    setupTextWatcher();
                    bindActionBar(bar);
                }
                setupTouchListener();

                // The text is set after the watcher is attached, so the watcher picks the right
                // icon for restored text.
                searchEditText.setText(getSearchParams().getSearchText());

                if (isNumericInput()) {
                    setNumericInput();
                }

                // Places the cursor after any restored text.
                searchEditText.setSelection(searchEditText.getText().length());
                searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                        // Only the keyboard's search action is consumed; other actions return
                        // false and keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            applySearch();
                            hideKeyboard();
                            return true;
                        }
                        return false;
                    }
                });
                View customView = bar.getCustomView();
                ViewGroup.LayoutParams params = customView.getLayoutParams();

                // Stretches the custom view so the search field fills the action bar.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                customView.setLayoutParams(params);

                searchEditText.requestFocus();
                if (getActivity() != null) {
                    // Rebuilds the options menu so it matches search mode.
                    getActivity().invalidateOptionsMenu();
                }
            }

            // Example: three characters typed 200 ms apart start a single search 500 ms after the
            // last one.
            if (isLiveSearchEnabled()) {
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (handler == null) {
                            handler = new Handler();
                        }
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applySearch();
                            }
                        }, 500);
                    }
                });
            }
        }
    }

    public void hideAddButton() {
        // Requires bindViews to have found the button first.
        addButton.hide();
    }

    /**
     * Restores default filters. When setChecked changes a switch's state, onCheckedChanged also
     * updates the params and runs applySearch, so one reset can run several searches.
     */
    @Override
    public void onSecondaryAction() {
        if (searchEditText != null) {
            searchEditText.setText("");
        }
        getSearchParams().setSearchAll(isDefaultSearchAll());

        setDefaultFilter(isDefaultSearchAll());
        setSearchingState(false);
        if (inactiveSwitch != null && inactiveSwitch.getVisibility() == View.VISIBLE) {
            inactiveSwitch.setChecked(true);
        }
        if (favoritesSwitch != null && favoritesSwitch.getVisibility() == View.VISIBLE) {
            favoritesSwitch.setChecked(false);
        }

        applySearch();
    }

    /**
     * The field text is stored after loadItems and before fetchSearchResults, so only
     * fetchSearchResults sees the current field value. Any visible refresh spinner is stopped.
     */
    public void applySearch() {
        loadItems();
        setRefreshing(false);

        if (searchEditText != null) {
            getSearchParams().setSearchText(searchEditText.getText().toString().trim());
        }

        // Without feature access the empty state is shown and refresh is left as it was; with
        // access, refresh is enabled after results are requested.
        if (checkFeatureAccess(getFeatureId(), false)) {
            fetchSearchResults();
            setRefreshEnabled(true);
        } else {
            showEmptyState(new ListViewEmptyState.EmptyStateInfo(3, this));
        }
    }

    public abstract void loadItems();

    public abstract void updateView();

    public abstract void fetchSearchResults();

    public abstract SearchParams getSearchParams();

    public abstract void onAddClicked();

    public abstract void showEmptyState(ListViewEmptyState.EmptyStateModel state);

    public abstract void setSearchingState(boolean searching);

    public abstract void setDefaultFilter(boolean searchAll);

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Switches are compared by identity; each writes its own filter flag and then reruns the
        // search.
        if (compoundButton == inactiveSwitch) {
            getSearchParams().setInactive(checked);
            applySearch();
        }
        if (compoundButton == favoritesSwitch) {
            getSearchParams().setFavorites(checked);
            applySearch();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchEditText != null) {
            // Stores the text untrimmed, whereas applySearch trims it.
            getSearchParams().setSearchText(searchEditText.getText().toString());
        }
    }

    public boolean isRefreshing() {
        // Unlike the setters below, this has no null guard, so bindViews must have found the
        // refresh layout.
        return refreshLayout.isRefreshing();
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Replaces any existing filters with a 12-character limit, switches to the number keyboard and
     * keeps the field to one line.
     */
    public final void setNumericInput() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(12);
        searchEditText.setFilters(filters);
        searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchEditText.setSingleLine();
    }

    /**
     * Handles taps on the field's compound drawables when the finger lifts.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListener() {
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            public int leftDrawableIndex = 0;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int drawableWidth;
                    final int x = (int) event.getX();
                    if (isSessionExpired()) {

                        // Right side: with getRight 500, a 48-pixel drawable and 16 pixels of end
                        // padding, taps at x of 420 or more count as hits.
                        if (searchEditText.getCompoundDrawables()[2] != null) {
                            drawableWidth = searchEditText.getCompoundDrawables()[2].getBounds().width();
                            if (x >= (searchEditText.getRight() - drawableWidth - searchEditText.getPaddingEnd() * 2)) {
                                // Blank text in barcode mode starts a scan and does not consume
                                // the event; otherwise the search is cleared, the icon is reset
                                // and the tap is consumed.
                                if (AppUtils.isBlank(getSearchParams().getSearchText()) && isBarcodeMode()) {
                                    onBarcodeClick();
                                } else {
                                    clearSearch();
                                    if (isBarcodeMode()) {
                                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_barcode, 0);
                                    } else {
                                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                    return true;
                                }
                            }
                        }
                    } else {
                        // leftDrawableIndex is 0, so this reads the left (start) drawable; taps
                        // within its width plus the start padding clear the search.
                        drawableWidth = searchEditText.getCompoundDrawables()[leftDrawableIndex].getBounds().width();
                        if (event.getX() <= (drawableWidth + searchEditText.getPaddingStart())) {
                            clearSearch();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Keeps the right-hand icon in step with the text: a clear icon when there is text, a barcode
     * icon when the field is empty in barcode mode, and no icon otherwise. The touch listener's
     * right-side hit test depends on this icon.
     */
    public final void setupTextWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
                } else {
                    if (isBarcodeMode()) {
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_barcode, 0);
                    } else {
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * resetSearch uses this value as the action bar title; subclasses override it.
     */
    public String getSearchHint() {
        return "";
    }

    public void bindViews(View view) {

        refreshLayout = view.findViewById(R.id.SwipeRecyclerSwipeLayout);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.primary_accent_color);
            // A pull on the list reruns the full search.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void  onRefresh() {
                    applySearch();
                }
            });
        }
        // The layout must contain the add button, because it is used without a null check. The
        // button is shown and clickable only when the subclass has one and feature access is
        // granted.
        addButton = view.findViewById(R.id.BaseRecyclerAddButton);
        addButton.bringToFront();
        if (hasAddButton() && checkFeatureAccess(getFeatureId(), false)) {
            addButton.show();
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddClicked();
                }
            });
        } else {
            addButton.hide();
        }
    }

    /**
     * Reads the button and switches from the custom view set up by setupActionBarControls.
     */
    public final void bindActionBar(ActionBar bar) {
        searchButton = bar.getCustomView().findViewById(R.id.SearchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySearch();
            }
        });
        inactiveSwitch = bar.getCustomView().findViewById(R.id.SearchInactiveSwitch);
        favoritesSwitch = bar.getCustomView().findViewById(R.id.SearchFavoritesSwitch);

        // Each switch is shown only when the subclass enables it and feature access is granted,
        // and it starts from the stored filter value.
        if (hasInactiveSwitch() && checkFeatureAccess(getFeatureId(), false)) {
            inactiveSwitch.setOnCheckedChangeListener(this);
            inactiveSwitch.setVisibility(View.VISIBLE);
            inactiveSwitch.setChecked(getSearchParams().isInactiveOnly());

        } else {
            inactiveSwitch.setVisibility(View.GONE);
        }
        if (hasFavoritesSwitch() && checkFeatureAccess(getFeatureId(), false)) {
            favoritesSwitch.setVisibility(View.VISIBLE);
            favoritesSwitch.setOnCheckedChangeListener(this);
            favoritesSwitch.setChecked(getSearchParams().isFavoritesOnly());

        } else {
            favoritesSwitch.setVisibility(View.GONE);
        }
        // Without feature access, the field and the search button are disabled and the hint says
        // searching is disabled.
        if (!checkFeatureAccess(getFeatureId(), false)) {
            searchEditText.setEnabled(false);
            searchButton.setEnabled(false);
            searchEditText.setHint("Searching disabled");
        }
        // Runs last, so outside a tablet MainActivity host it hides both switches even if they
        // were shown above.
        if (!hasMainActivityHost()) {
            favoritesSwitch.setVisibility(View.GONE);
            inactiveSwitch.setVisibility(View.GONE);
        }
    }

    public boolean hasMainActivityHost() {
        // Both conditions are required: a tablet layout and a host that is a MainActivity.
        return AppDefaults.isTabletLayout() && host instanceof MainActivity;
    }

    public boolean isLiveSearchEnabled() {
        // Live search needs the account to lack host access and the live-search preference to be
        // on.
        return !getAccount().hasHostAccess(host) && AppPreferences.isLiveSearchEnabled();
    }

    /**
     * This and the following methods are defaults that subclasses override: no favorites switch,
     * no load on empty, an add button, text input, an inactive switch, search-all by default, and
     * no barcode mode.
     */
    public boolean hasFavoritesSwitch() {
        return false;
    }

    public boolean shouldLoadOnEmpty() {
        return false;
    }

    public boolean hasAddButton() {
        return true;
    }

    public boolean isNumericInput() {
        return false;
    }

    public boolean hasInactiveSwitch() {
        return true;
    }

    public boolean isDefaultSearchAll() {
        return true;
    }

    public void onBarcodeClick() {
    }

    public boolean isBarcodeMode() {
        return false;
    }


}
