package app.prefs;

/**
 * What a list search asks for: the text and whether inactive entries are wanted too.
 */
public class SearchParams {

    private String searchText;
    private boolean inactive;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getSearchValue() {
        return searchText;
    }

    /** True while only active entries are asked for. */
    public boolean hasActiveFilter() {
        return !inactive;
    }
}
