/*
 * Keeps an EditText formatted as an amount in the default locale's currency, reading the digits
 * typed as a count of cents.
 */
package app.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.prefs.AppUtils;

import java.text.NumberFormat;

public class CurrencyTextWatcher implements TextWatcher {

  /**
   * The last text this watcher wrote. A change whose text equals it is skipped.
   */
  public String lastText;
  public EditText editText;

  public CurrencyTextWatcher(EditText editText) {
    lastText = "";
    this.editText = editText;
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    // Reformat the typed digits as a currency amount counted in cents.
    if (!sequence.toString().equals(lastText)) {
      String value = sequence.toString().replaceAll("[^0-9.,]+", "");
      // The watcher is removed while setText runs so it doesn't react to its own change, and
      // re-added afterwards.
      editText.removeTextChangedListener(this);

      String removedSymbol = String.format("[%s,.\\s]", NumberFormat.getCurrencyInstance().getCurrency().getSymbol());
      String removedSeparator = value.replaceAll(removedSymbol, "");

      double amount = AppUtils.parseCurrency(AppUtils.isBlank(removedSeparator) ? "0" : removedSeparator);
      // If parseCurrency reads "1234" as 1234, the amount becomes 12.34 and a US locale shows
      // $12.34. Blank input formats 0, for example as $0.00.
      String currencyExpression = NumberFormat.getCurrencyInstance().format(amount / 100);

      lastText = currencyExpression;
      editText.setText(currencyExpression);
      // Moves the caret to the end so further typing appends digits.
      editText.setSelection(currencyExpression.length());
      editText.addTextChangedListener(this);
    }
  }
}
