/*
 * Stand-in for Stripe's Android SDK (see com.stripe.android.Stripe): the card entry form, as plain
 * fields for the number, the expiry (MM/YY) and the CVC.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;

public class CardMultilineWidget extends LinearLayout {
    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = field(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME);
        // Stripe's own widget can also show a postal code field, but this stub has none.
        cvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER);
    }

    private EditText field(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    /**
     * The card entered, or null while it is incomplete or invalid.
     */
    public CardParams getCardParams() {
        String[] monthYear = expiry.getText().toString().trim().split("/");
        if (monthYear.length != 2) return null;
        int month;
        int year;
        try {
            month = Integer.parseInt(monthYear[0].trim());
            year = Integer.parseInt(monthYear[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String cardNumber = number.getText().toString();
        String code = cvc.getText().toString();
        if (Stripe.cardProblem(cardNumber, month, year, code) != null) return null;
        return new CardParams(cardNumber.replaceAll("[ -]", ""), month, year < 100 ? 2000 + year : year, code);
    }
}
