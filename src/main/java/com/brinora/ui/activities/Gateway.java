package com.brinora.ui.activities;

/**
 * The payment gateway page for the payment modes the server does not hand to the Juspay browser
 * (ENABLEJUSTPAYBROWSER other than "1"). It takes the same extras ("params", "product_id",
 * "option_selected"), posts the order to the gateway (service 2020) and routes the status the page
 * or service 2024 reports in the same way as JuspayGateway, whose browser and status handling it
 * uses.
 */
public class Gateway extends JuspayGateway {
}
