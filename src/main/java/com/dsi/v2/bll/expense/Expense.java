/*
 * Maps one expense from JSON: the id, the amount, the payee, and the category and payment method
 * as plain strings rather than ExpenseCategory or ExpensePaymentMethod objects. Absent numeric
 * keys leave 0.
 */
package com.dsi.v2.bll.expense;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An expense and its payee. */
public class Expense implements JsonParcel {

    public static final Creator<Expense> CREATOR = JsonParcel.creator(Expense.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Amount")
    public double amount;

    @Expose
    @SerializedName("Payee")
    public String payee;

    @Expose
    @SerializedName("Category")
    public String category;

    @Expose
    @SerializedName("PaymentMethod")
    public String paymentMethod;


}
