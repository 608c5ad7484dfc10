/*
 * A LinearLayout subclass that adds no behavior; its constructors only forward to LinearLayout.
 */
package com.dsi.v2.ui.appointments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZalvaNoDateHeaderCell extends LinearLayout
{
    public ZalvaNoDateHeaderCell(Context context)
    {
        super(context);
    }
    /**
     * XML layout inflation calls this form, passing the declared attributes.
     */
    public ZalvaNoDateHeaderCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
