/*
 * Gathers string resource ids from app.main.R as constants, one per feature tag that the app's
 * screens use.
 */
package app;

/**
 * Strings of the app's screens, as aapt numbers them.
 */
public final class ResourceStrings {
    /**
     * Each value is a resource id, not text; pass it to getString to get the words.
     */
    public static final int PackagesAndPrePaidsFeatureTag = app.main.R.string.PackagesAndPrePaidsFeatureTag;
    public static final int MembershipsFeatureTag = app.main.R.string.MembershipsFeatureTag;
    public static final int ProductsFeatureTag = app.main.R.string.ProductsFeatureTag;
    public static final int GiftCardsFeatureTag = app.main.R.string.GiftCardsFeatureTag;
    public static final int LoyaltyPointsFeatureTag = app.main.R.string.LoyaltyPointsFeatureTag;
}
