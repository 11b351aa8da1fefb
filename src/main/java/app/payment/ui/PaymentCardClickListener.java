/*
 * Click listener that holds a payment card view, its logo view, the card's JSON data and a
 * container, and on click hands them, together with the clicked view, to the static
 * Payment_Cards_new.handleCardClick. Capturing these values at construction lets one static
 * handler serve each card that gets its own listener; the listener has no logic of its own.
 */
package app.payment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinora.view.payment.Payment_Cards_new;

import org.json.JSONObject;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final Payment_Cards_new activity;
    public final View cardView;
    public final ImageView logoView;
    public final JSONObject cardData;
    public final FrameLayout container;

    public PaymentCardClickListener(Payment_Cards_new activity, View cardView, ImageView logoView, JSONObject cardData, FrameLayout container) {
        this.activity = activity;
        this.cardView = cardView;
        this.logoView = logoView;
        this.cardData = cardData;
        this.container = container;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Payment_Cards_new.handleCardClick(this.activity, this.cardView, this.logoView, this.cardData, this.container, view);
    }
}
