package app.api;

/**
 * Marks the screen a plan list reports a chosen plan to (PaymentOffersActivityNew, through
 * PlanAdapter).
 */
public interface PlanSelectionListener {
}
