package com.dsi.v2.bll.expense;

/**
 * A type that only ScreenCallbacks names; no screen reads anything from it yet.
 */
public class ExpenseListResponse {
}
