/*
 * Builds one tile of a checkout add-item grid. Each AddItemType pairs a two-line label, an icon
 * and a request code. The three-argument constructor inflates the tile layout, fills it from that
 * type and sizes the tile to take an equal share of its GridLayout. The request code is exposed as
 * a Serializable tag through getSerializableTag.
 */
package com.dsi.v2.ui.tickets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import app.main.R;
import app.prefs.RequestCodes;

public class CheckoutFragmentAddButton extends LinearLayout {
    public enum AddItemType {

        /**
         * Each title holds a newline, so the label breaks into two lines. The third value is the
         * request code from RequestCodes, stored as the tag.
         */
        SERVICE("Add\nService", R.drawable.ic_services_outline, RequestCodes.ADD_SERVICE.getCode()),
        PRODUCT("Add\nProduct", R.drawable.ic_products_outline, RequestCodes.ADD_PRODUCT.getCode()),
        PACKAGE("Add\nPackage", R.drawable.ic_packages, RequestCodes.ADD_PACKAGE.getCode()),
        PURCHASE_GIFT_CARD("Add\nGift Card", R.drawable.ic_gift_card, RequestCodes.ADD_GIFT_CARD.getCode()),
        RETURN_PRODUCT("Return\nProduct", R.drawable.ic_return_product, RequestCodes.RETURN_PRODUCT.getCode()),
        REFUND_SERVICE("Refund\nService", R.drawable.ic_refund_service, RequestCodes.REFUND_SERVICE.getCode()),
        REWARD("Add Loyalty\nReward", R.drawable.ic_loyalty_points, RequestCodes.ADD_REWARD.getCode()),
        MEMBERSHIP("Purchase\nMembership", R.drawable.ic_membership, RequestCodes.ADD_MEMBERSHIP.getCode());

        public String title;

        public int drawable;

        public java.io.Serializable tag;

        AddItemType(String title, int drawable, java.io.Serializable tag) {
            this.title = title;
            this.drawable = drawable;
            this.tag = tag;
        }
        public java.io.Serializable getSerializableTag() {
            return tag;
        }
    }

    /**
     * The one- and two-argument constructors set none of the view fields or addItem. bindContent
     * may therefore only run after the three-argument constructor.
     */
    public CheckoutFragmentAddButton(Context context) {
        super(context);
    }

    public CheckoutFragmentAddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Context context;
    public View view;
    public TextView titleText;
    public ImageView iconView;

    public AddItemType addItem;

    public AddItemType getAddItem() {
        return addItem;
    }

    public View getView() {
        return view;
    }

    public CheckoutFragmentAddButton(Context context,
                              GridLayout parentView,
                              AddItemType addItem) {

        super(context);

        this.addItem = addItem;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the grid as parent so its layout attributes resolve, then held by this
        // wrapper with its own params: the grid's carry undefined margins, which would put the
        // content out of sight.
        view = inflater.inflate(R.layout.checkout_add_item_button, parentView, false);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleText = view.findViewById(R.id.CheckoutAddItemText);
        iconView = view.findViewById(R.id.CheckoutAddItemIcon);
        // An undefined row and column with FILL and weight 1.0, plus zero width and height, make
        // the GridLayout split its free space by weight. Every tile therefore gets the same size
        // whatever its text.
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1.0f),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1.0f)
        );
        layoutParams.width = 0;
        layoutParams.height = 0;
        setLayoutParams(layoutParams);

        bindContent();
    }

    /**
     * Needs context, addItem, iconView and titleText all set. The constructor assigns them before
     * calling this.
     */
    public final void bindContent() {
        iconView.setImageDrawable(
                ContextCompat.getDrawable(context, addItem.drawable));
        titleText.setText(addItem.title);
    }
}
