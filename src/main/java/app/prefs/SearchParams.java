package app.prefs;

/**
 * What a list search asks for: the text, whether inactive entries are wanted too, whether only
 * favourites are, and whether everything is searched.
 */
public class SearchParams {

    private String searchText;
    private String searchHint = "Search";
    private boolean inactive;
    private boolean favorites;
    private boolean searchAll = true;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getSearchValue() {
        return searchText;
    }

    public String getSearchText() {
        return getSearchValue();
    }

    public String getSearchHint() {
        return searchHint;
    }

    /** True while only active entries are asked for. */
    public boolean hasActiveFilter() {
        return !inactive;
    }

    public boolean isInactiveOnly() {
        return inactive;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public boolean isFavoritesOnly() {
        return favorites;
    }

    public void setSearchAll(boolean searchAll) {
        this.searchAll = searchAll;
    }
}
