/*
 * Builds one fixed-height text row that shows a level's name and its price scaled by a factor;
 * build() makes a new view on every call.
 */
package app.main.core.ui.services;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.bll.services.LevelPriceList;

import java.util.Locale;

/** Builds the row of one level's price: "<level>: <price x factor>". */
public class LevelPriceListBuilder {

    private final Context context;
    private final EmployeeLevel level;
    private final LevelPriceList levelPrices;
    private final double priceFactor;

    public LevelPriceListBuilder(Context context, EmployeeLevel level, LevelPriceList levelPrices, double priceFactor) {
        this.context = context;
        this.level = level;
        this.levelPrices = levelPrices;
        this.priceFactor = priceFactor;
    }

    public View build() {
        TextView row = new TextView(context);
        // The minimum height is 48 density-independent pixels converted to real pixels, so a
        // density of 2.0 gives 96.
        row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // Locale.US keeps a dot as the decimal mark, so a price of 20 with factor 1.5 reads "name:
        // 30.00".
        row.setText(String.format(Locale.US, "%s: %.2f", level.getName(), levelPrices.getPrice() * priceFactor));
        return row;
    }
}
