/*
 * Clickable LinearLayout that keeps an employee level and its price list and has
 * LevelPriceListBuilder build the row view from them, passing priceFactor along; the built view is
 * held for getView rather than added as a child here.
 */
package com.dsi.v2.ui.services;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.main.core.ui.services.LevelPriceListBuilder;

import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.bll.services.LevelPriceList;

public class EmployeeLevelListView extends LinearLayout {

  public View view;
  public EmployeeLevel employeeLevel;
  public LevelPriceList levelPriceList;

  /**
   * Leaves the level, the price list and the view null, so getView returns null for instances made
   * this way.
   */
  public EmployeeLevelListView(Context context) {
    super(context);
  }

  public EmployeeLevelListView(Context context, final EmployeeLevel employeeLevel,
      LevelPriceList levelPriceList, double priceFactor) {
    super(context);

    this.employeeLevel = employeeLevel;
    this.levelPriceList = levelPriceList;
    setClickable(true);

    LevelPriceListBuilder builder = new LevelPriceListBuilder(context,
        this.employeeLevel, levelPriceList, priceFactor);

    view = builder.build();
  }

  public View getView() {
    return view;
  }
}
