/*
 * Fills the name and price fields from the passed product, or leaves them empty for a new one.
 * Save turns the product into a Gson tree, overwrites its name and price from the fields, wraps
 * the tree as "Product" and runs the save. The reply's "Product" becomes the result.
 */
package com.dsi.v2.ui.products;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.products.Product;
import com.google.gson.JsonObject;

/**
 * The product editor: the product ("product", none for a new one) with its name and price; Save
 * stores it on the back end ("save_product") and returns the stored product as "product".
 */
public class ProductActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Product product = getIntent().getParcelableExtra("product");
        LinearLayout layout = Forms.column(this);
        EditText name = Forms.field(layout, "name", "Name", InputType.TYPE_CLASS_TEXT, product == null ? "" : product.getName());
        EditText price = Forms.field(layout, "price", "Price", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                product == null ? "" : String.valueOf(product.getPrice()));
        Forms.button(layout, "save", "Save", v -> {
            // Starting from the full tree keeps fields the screen does not show; a new product
            // starts from an empty object, so only Name and Price go out. addProperty replaces a
            // member of the same name.
            JsonObject edited = product == null ? new JsonObject() : JsonParcel.GSON.toJsonTree(product).getAsJsonObject();
            edited.addProperty("Name", name.getText().toString().trim());
            edited.addProperty("Price", Forms.number(price));
            JsonObject body = new JsonObject();
            body.add("Product", edited);
            runCommand(new HostTask<JsonObject>("save_product", body, JsonObject.class) {
                @Override
                public void onResult(HostActivity host, JsonObject response) {
                    // When the check fails, the screen stays open with the values as entered and
                    // no result is set.
                    if (SettingsCommands.ok(host, response)) {
                        setResult(RESULT_OK, new Intent().putExtra("product", JsonParcel.GSON.fromJson(response.get("Product"), Product.class)));
                        finish();
                    }
                }
            });
        });
        setContentView(layout);
    }
}
