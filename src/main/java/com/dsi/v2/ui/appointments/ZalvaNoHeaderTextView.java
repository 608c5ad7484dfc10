/*
 * An AppCompatTextView subclass that adds no behavior; its constructors only forward their
 * arguments.
 */
package com.dsi.v2.ui.appointments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZalvaNoHeaderTextView extends AppCompatTextView
{
    public ZalvaNoHeaderTextView(Context context)
    {
        super(context);
    }
    /**
     * Required for inflating this view from XML with its attributes.
     */
    public ZalvaNoHeaderTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
