/*
 * A BottomNavigationView subclass that passes all three constructors straight through. It adds a
 * setItemBackgroundColor overload that takes a Color and does nothing with it.
 */
package com.cytetor.coworks.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CustomBottomNavigationView extends BottomNavigationView {
    public CustomBottomNavigationView(Context context) {
        super(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three constructors cover creating the view in code and inflating it from XML, with or
     * without a default style attribute.
     */
    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Item background color changes are ignored
    public void setItemBackgroundColor(Color color) {

    }
}
