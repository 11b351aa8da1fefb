package app.payment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinora.view.payment.Payment_Cards_new;

import org.json.JSONObject;

/**
 * Captures the card's views and JSON data at bind time. A later click then acts on exactly that
 * card, and the clicked view is passed along as well.
 */
public final class PaymentCardClickListener implements View.OnClickListener {
    public final Payment_Cards_new activity;
    public final View cardView;
    public final ImageView logoView;
    public final JSONObject cardData;
    public final FrameLayout container;

    public PaymentCardClickListener(Payment_Cards_new payment_Cards_new, View view, ImageView imageView, JSONObject jSONObject, FrameLayout frameLayout) {
        this.activity = payment_Cards_new;
        this.cardView = view;
        this.logoView = imageView;
        this.cardData = jSONObject;
        this.container = frameLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Payment_Cards_new.handleCardClick(this.activity, this.cardView, this.logoView, this.cardData, this.container, view);
    }
}
