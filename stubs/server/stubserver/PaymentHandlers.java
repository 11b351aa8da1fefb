/*
 * Server stand-in (test-only): membership packages and payment — the packages, prices and offers
 * of the seed's "payment" data (2015 packages screen; the same service on the upgrade path with a
 * ProductId gives that package's payment options), the orders (2018 card/net banking/wallet
 * orders, 20121 UPI orders), the gateway and bank pages (2020 and its confirmation page), the
 * payment status (2024), the card check (20087), the doorstep collection (2021), the upselling
 * card (20008), the help request (20022), the prime info (20119) and the membership state of each
 * member (2045, with its auto renewal switch).
 *
 * Billing rule: this is no payment service. Every order is recorded and stays unpaid; the gateway
 * page and every status answer report it as not paid. Only a test's own call (markPaid) marks an
 * order paid and gives the member its membership.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static stubserver.Store.text;

public final class PaymentHandlers {

    public static final String UNPAID = "UNPAID", FAILED = "FAILED", PAID = "PAID";

    private PaymentHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("payment/packages", StandInServer.member(PaymentHandlers::packages));
        server.on("payment/upgrade", PaymentHandlers::paymentOptions);
        server.on("payment/createorder", PaymentHandlers::createOrder);
        server.on("payment/paytmchecksum", PaymentHandlers::upiOrder);
        server.on("payment/gateway", PaymentHandlers::gatewayPage);
        server.on("payment/paymentconfirmation.php", PaymentHandlers::confirmationPage);
        server.on("payment/status", PaymentHandlers::status);
        server.on("payment/cardcheck", PaymentHandlers::cardCheck);
        server.on("payment/doorstep", PaymentHandlers::doorstep);
        server.on("payment/upselling", PaymentHandlers::upselling);
        server.on("payment/offers", PaymentHandlers::helpRequest);
        server.on("payment/prime", request -> Reply.ok());
        server.on("payment/membership", StandInServer.member(PaymentHandlers::membership));
    }

    /** The seed's payment data. */
    static JsonObject data(Store store) {
        return store.root().getAsJsonObject("payment");
    }

    /** A package or add-on of the data by product id, or null. */
    static JsonObject product(Store store, String productId) {
        for (String list : new String[]{"packages", "addons"}) {
            for (JsonElement e : data(store).getAsJsonArray(list)) {
                if (text(e.getAsJsonObject(), "PRODUCT_ID").equals(productId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A package as the app's screens read it: every field filled, the price with its currency. */
    static JsonObject describe(Store store, JsonObject product) {
        JsonObject d = product.deepCopy();
        for (String field : new String[]{"VALIDMONTHS", "VALIDDAYS", "PHONECOUNT", "SMSCOUNT", "MESSAGECOUNT", "PROFILEHIGHLIGHTERDAYS",
                "MATRIMONYBOOSTERDAYS", "RATEPERDAY", "NEWTAG", "RECOMMENDTAG", "RENEWALAMOUNT", "RENEWALCONTENT", "RATEPERMONTH",
                "PACKAGEBENEFITS", "TABINDEX", "TEMPLATE", "RENEWALTILLUCONTENT", "NOTE", "COUNT", "ADDONREFID"}) {
            if (!d.has(field)) {
                d.addProperty(field, field.endsWith("TAG") || field.endsWith("DAYS") || field.endsWith("COUNT") ? "0" : "");
            }
        }
        d.addProperty("OFFERAVAILABLE", text(product, "OFFERRATE").equals(text(product, "RATE")) ? "0" : "1");
        d.addProperty("CURRENCY", text(data(store), "currency"));
        d.add("ADDONDESC", new JsonArray());
        d.getAsJsonArray("ADDONDESC").add(text(product, "NAME"));
        return d;
    }

    static JsonObject banner(Store store) {
        JsonObject banner = new JsonObject();
        banner.addProperty("OFFERDESCRIPTION", text(data(store), "offer"));
        banner.addProperty("LANDING", text(data(store), "landing"));
        banner.addProperty("REGISTEROFFERTITLE", text(data(store), "offer"));
        banner.addProperty("REGISTEROFFERSUBTITLE", "");
        JsonArray benefits = new JsonArray();
        for (String benefit : text(data(store).getAsJsonArray("packages").get(0).getAsJsonObject(), "PACKAGEBENEFITS").split("~")) {
            benefits.add(benefit);
        }
        banner.add("REGISTEROFFERBENEFITS", benefits);
        JsonObject result = Reply.ok();
        result.add("PAYMENTBANNER", banner);
        return result;
    }

    /** Fields every payment answer of a member carries. */
    static JsonObject answer(Store store) {
        JsonObject answer = Reply.ok();
        answer.addProperty("CURRENCY", text(data(store), "currency"));
        answer.addProperty("PAYMENTASSISTANCE", text(data(store), "assistance"));
        answer.addProperty("NEEDHELP", "NEED HELP?");
        answer.addProperty("SERVICETAXTEXT", text(data(store), "gst"));
        answer.addProperty("SERVICETAX", "0");
        answer.addProperty("GSTCONTENT", text(data(store), "gst"));
        answer.add("PAYMENTBANNERRESULT", banner(store));
        return answer;
    }

    /** Service 2015: the packages of the tabs (prime packages when primevalue is asked for). */
    static Object packages(Request request, JsonObject member) {
        Store store = request.store();
        JsonObject answer = answer(store);
        answer.add("TABINDEXNAME", data(store).get("tabs").deepCopy());
        answer.addProperty("LANDING", text(data(store), "landing"));
        answer.addProperty("ISPRIMEELIGIBLEMEMBER", "0");
        answer.addProperty("TMEOFFER", "");
        JsonObject plans = new JsonObject();
        for (JsonElement e : data(store).getAsJsonArray("packages")) {
            JsonObject plan = describe(store, e.getAsJsonObject());
            plans.add(text(plan, "PRODUCT_ID"), plan);
        }
        answer.add("MEMBERSHIPPLANS", plans);
        return answer;
    }

    /** Service 2015 on the upgrade path: one package (ProductId) with the payment options. */
    static Object paymentOptions(Request request) {
        Store store = request.store();
        synchronized (store) {
            // the registration payment screen names no package: it is offered the first one
            JsonObject product = product(store, request.field("ProductId").isEmpty() ? text(data(store).getAsJsonArray("packages").get(0).getAsJsonObject(), "PRODUCT_ID") : request.field("ProductId"));
            if (store.member(request.field("MatriId")) == null || product == null) {
                return Reply.error("601", "This package is not available.");
            }
            JsonObject answer = answer(store);
            answer.add("PAYMENTOPTIONS", paymentOptionsOf(store, product));
            answer.addProperty("ADDONSTATUS", "0");
            return answer;
        }
    }

    /** The package (with the add-ons) and the payment options the data offers for it. */
    static JsonObject paymentOptionsOf(Store store, JsonObject product) {
        JsonObject selected = new JsonObject();
        selected.add("SELECTEDPACKAGEDESC", describe(store, product));
        selected.add("ADDONSELECTPACKAGE", addons(store));
        JsonObject options = new JsonObject();
        for (JsonElement e : data(store).getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject().deepCopy();
            option.addProperty("CARDLOGO", "");
            options.add(text(option, "PAYMENTOPTION"), option);
        }
        JsonObject paymentOptions = new JsonObject();
        paymentOptions.add("SELECTEDPACKAGE", selected);
        paymentOptions.add("PAYMENTOPTIONS", options);
        return paymentOptions;
    }

    static JsonObject addons(Store store) {
        JsonObject addons = new JsonObject();
        for (JsonElement e : data(store).getAsJsonArray("addons")) {
            addons.add(text(e.getAsJsonObject(), "PRODUCT_ID"), describe(store, e.getAsJsonObject()));
        }
        return addons;
    }

    /** Records a new order of the member (MatriId) for the package (ProductId), unpaid; null if either is unknown. */
    static JsonObject newOrder(Store store, Request request) {
        JsonObject member = store.member(request.field("MatriId"));
        JsonObject product = product(store, request.field("ProductId"));
        if (member == null || product == null) {
            return null;
        }
        String option = request.field("PaymentOption");
        JsonObject order = new JsonObject();
        order.addProperty("ORDERID", "ORD" + store.nextId());
        order.addProperty("MATRIID", text(member, "MATRIID"));
        order.addProperty("PRODUCTID", text(product, "PRODUCT_ID"));
        order.addProperty("OPTION", option);
        order.addProperty("AMOUNT", text(product, "OFFERRATE"));
        order.addProperty("CURRENCY", text(data(store), "currency"));
        order.addProperty("STATUS", UNPAID);
        order.addProperty("FAILUREREASON", "");
        order.add("ATTEMPTS", new JsonArray());
        store.list("orders").add(order);
        return order;
    }

    /** Service 2018: an order for the package and option, with what the option's form needs. */
    static Object createOrder(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject order = newOrder(store, request);
            if (order == null) {
                return Reply.error("601", "This package is not available.");
            }
            JsonObject rate = new JsonObject();
            rate.addProperty("ORDERID", text(order, "ORDERID"));
            rate.addProperty("CURRENCY", text(order, "CURRENCY"));
            rate.addProperty("ACTUALAMOUNT", text(order, "AMOUNT"));
            rate.addProperty("DISPLAYTOTAMOUNTPAID", text(order, "AMOUNT"));
            rate.addProperty("TOTALDISPLAYAMOUNTPAID", text(order, "AMOUNT"));
            JsonObject selected = new JsonObject();
            selected.add("SELECTEDPACKAGEDESC", describe(store, product(store, text(order, "PRODUCTID"))));
            selected.add("ADDONSELECTPACKAGE", addons(store));
            JsonObject redirect = new JsonObject();
            redirect.add("PACKAGERATEDESC", rate);
            redirect.add("SELECTEDPACKAGE", selected);
            redirect.add("NETBANKINGBANKS", data(store).get("banks").deepCopy());
            for (String accounts : new String[]{"RTGSNEFTBANKS", "PAYATBANKBRANCHESBANKS", "MONEYTRANSFERAED", "EEFCACCOUNTSNRI"}) {
                redirect.add(accounts, data(store).getAsJsonObject("accounts").get(accounts).deepCopy());
            }
            JsonObject paytm = new JsonObject();
            paytm.addProperty("MID", "STANDIN");
            paytm.addProperty("ORDER_ID", text(order, "ORDERID"));
            paytm.addProperty("CUST_ID", text(order, "MATRIID"));
            paytm.addProperty("CHANNEL_ID", "WAP");
            paytm.addProperty("TXN_AMOUNT", text(order, "AMOUNT"));
            paytm.addProperty("WEBSITE", "APPSTAGING");
            paytm.addProperty("CALLBACK_URL", "payment/paymentconfirmation.php?OrderId=" + text(order, "ORDERID"));
            paytm.addProperty("CHECKSUMHASH", Integer.toHexString((text(order, "ORDERID") + text(order, "AMOUNT")).hashCode()));
            paytm.addProperty("INDUSTRY_TYPE_ID", "Retail");
            redirect.add("PAYTMCHECKSUM", paytm);
            JsonObject answer = Reply.ok();
            answer.add("PAYMENTREDIRECT", redirect);
            answer.addProperty("ENABLEJUSTPAYBROWSER", text(data(store), "gatewayBrowser"));
            return answer;
        }
    }

    /** Service 20121: an order paid by UPI in the Razorpay checkout. */
    static Object upiOrder(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject order = newOrder(store, request);
            if (order == null) {
                return Reply.error("601", "This package is not available.");
            }
            JsonObject member = store.member(text(order, "MATRIID"));
            JsonObject answer = Reply.ok();
            answer.addProperty("ORDERID", text(order, "ORDERID"));
            answer.addProperty("CUSTOMEREMAIL", text(member, "EMAIL"));
            answer.addProperty("CUSTOMERPHONE", text(member, "MOBILE"));
            // Razorpay takes the amount in the currency's smallest unit.
            answer.addProperty("TOTALAMOUNT", String.valueOf(Integer.parseInt(text(order, "AMOUNT")) * 100));
            answer.addProperty("CURRENCY", "INR");
            return answer;
        }
    }

    /** The order a gateway request names (OrderId, or ORDER_ID for the wallet), or the member's latest. */
    static JsonObject orderOf(Store store, Request request) {
        String id = request.has("OrderId") && !request.field("OrderId").isEmpty() ? request.field("OrderId") : request.field("ORDER_ID");
        JsonObject order = store.find("orders", "ORDERID", id);
        if (order == null) {
            java.util.List<JsonObject> mine = store.findAll("orders", "MATRIID", request.field("MatriId"));
            order = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        }
        return order;
    }

    /**
     * Service 2020, as the gateway web view posts it: the bank's page. The attempt is recorded
     * (option, bank, the card's last four digits only) and the page takes no payment; it sends the
     * member back to the confirmation page, which reports the order unpaid.
     */
    static Object gatewayPage(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject order = orderOf(store, request);
            if (order == null) {
                return PushWebHandlers.page("Payment", "<p>No such order.</p>");
            }
            JsonObject attempt = new JsonObject();
            attempt.addProperty("OPTION", request.has("PaymentOption") ? request.field("PaymentOption") : text(order, "OPTION"));
            attempt.addProperty("BANKCODE", request.field("BankCode"));
            String card = request.field("CardNumber");
            attempt.addProperty("CARD", card.length() >= 4 ? "XXXX XXXX XXXX " + card.substring(card.length() - 4) : "");
            // kept in memory for this test run only: the upsell offers the card paid with again
            attempt.addProperty("CARDNUMBER", card);
            attempt.addProperty("EXPMONTH", request.field("ExpiryMonth"));
            attempt.addProperty("EXPYEAR", request.field("ExpiryYear"));
            order.getAsJsonArray("ATTEMPTS").add(attempt);
            return PushWebHandlers.page("Payment", "<p>This payment service takes no payment. Order " + text(order, "ORDERID")
                    + " is not paid.</p><p><a href=\"paymentconfirmation.php?OrderId=" + text(order, "ORDERID") + "\">Return to the app</a></p>");
        }
    }

    /** The page the gateway returns to: the order's status in #paymentstatus. */
    static Object confirmationPage(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject order = orderOf(store, request);
            if (order == null) {
                return PushWebHandlers.page("Payment", "<p>No such order.</p>");
            }
            return PushWebHandlers.page("Payment", "<div id=\"paymentstatus\">" + PushWebHandlers.escape(statusOf(store, order).toString()) + "</div>");
        }
    }

    /**
     * Service 2024: the status of the member's latest order. With PaymentFailed "true" (the member
     * left the gateway) an unpaid order is recorded as failed with the reason given.
     */
    static Object status(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject order = orderOf(store, request);
            if (order == null) {
                return Reply.error("601", "No order.");
            }
            if ("true".equals(request.field("PaymentFailed")) && !PAID.equals(text(order, "STATUS"))) {
                order.addProperty("STATUS", FAILED);
                order.addProperty("FAILUREREASON", request.field("FailureReason"));
            }
            return statusOf(store, order);
        }
    }

    /** The status answer of an order, as JuspayGateway reads it. */
    static JsonObject statusOf(Store store, JsonObject order) {
        JsonObject product = product(store, text(order, "PRODUCTID"));
        boolean paid = PAID.equals(text(order, "STATUS"));
        JsonObject option = new JsonObject();
        option.add("PAYMENTOPTIONS", paymentOptionsOf(store, product));
        option.addProperty("PAYMENTASSISTANCE", text(data(store), "assistance"));
        option.addProperty("ADDONSTATUS", "0");
        option.addProperty("TOTALAMOUNTPAID", text(order, "AMOUNT"));
        option.addProperty("ACTIVATIONDISCOUNTENABLE", "0");
        option.addProperty("ACTIVATIONPACKAMOUNT", "0");
        option.addProperty("GSTCONTENT", text(data(store), "gst"));
        JsonObject response = new JsonObject();
        response.add("PAYMENTOPTION", option);
        JsonArray reasons = new JsonArray();
        if (!paid) {
            for (JsonElement reason : data(store).getAsJsonArray("failureReasons")) {
                reasons.add(reason);
            }
        }
        response.add("FAILUREREASONS", reasons);
        response.addProperty("PAYMENTSTATUS", paid ? "Success" : "Failure");
        response.addProperty("ORDERID", text(order, "ORDERID"));
        JsonObject answer = Reply.ok();
        answer.add("PAYMENTRESPONSE", response);
        JsonObject higher = new JsonObject();
        higher.addProperty("HIGHERPACKENABLE", "0");
        higher.addProperty("OLDPRDPURCHASEAMOUNT", "");
        answer.add("HIGHERPACKUPGRADE", higher);
        // a paid order is followed by the upsell the data offers, paid the same way
        if (paid && data(store).has("upselling")) {
            JsonObject upselling = data(store).getAsJsonObject("upselling").deepCopy();
            upselling.addProperty("OPTIONSELECTED", text(order, "OPTION"));
            answer.add("UPSELLINGDEATILS", upselling);
        }
        return answer;
    }

    /** Service 20087: whether the card's kind can renew by itself (by its first digit). */
    static Object cardCheck(Request request) {
        Store store = request.store();
        String card = request.field("CardNumber");
        boolean recurring = false;
        synchronized (store) {
            for (JsonElement prefix : data(store).getAsJsonArray("recurringCardPrefixes")) {
                recurring |= card.startsWith(prefix.getAsString());
            }
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("RIRECURRINGCARDTYPE", recurring ? "1" : "0");
        return answer;
    }

    /** Service 2021: a request for the payment to be collected at home; it pays nothing. */
    static Object doorstep(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            JsonObject product = product(store, request.field("ProductId"));
            if (member == null || product == null) {
                return Reply.error("601", "This package is not available.");
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("MATRIID", text(member, "MATRIID"));
            visit.addProperty("PRODUCTID", text(product, "PRODUCT_ID"));
            visit.addProperty("AMOUNT", request.field("Amount"));
            store.list("doorsteps").add(visit);
            JsonObject answer = Reply.ok();
            answer.addProperty("REQUESTSTATUS", "1");
            answer.addProperty("DISPLAYEPRMESSAGE", "Our executive will call you within 24 hours to collect the payment for "
                    + text(product, "NAME") + ".");
            return answer;
        }
    }

    /** Service 20008: the card of the member's last paid order (masked), for an upsell. */
    static Object upselling(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject card = null;
            for (JsonObject order : store.findAll("orders", "MATRIID", request.field("MatriId"))) {
                JsonArray attempts = order.getAsJsonArray("ATTEMPTS");
                if (PAID.equals(text(order, "STATUS")) && attempts.size() > 0) {
                    card = attempts.get(attempts.size() - 1).getAsJsonObject();
                }
            }
            if (card == null) {
                return Reply.error("601", "No paid order.");
            }
            JsonObject details = new JsonObject();
            details.addProperty("CARDNUMBER", text(card, "CARDNUMBER"));
            details.addProperty("EXPMONTH", text(card, "EXPMONTH"));
            details.addProperty("EXPYEAR", text(card, "EXPYEAR"));
            JsonObject answer = Reply.ok();
            answer.add("TEMPPAYMENTCARDDET", details);
            return answer;
        }
    }

    /** Service 20022: the member asks for help with a payment; recorded for a call back. */
    static Object helpRequest(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject help = new JsonObject();
            help.addProperty("MATRIID", request.field("MatriId"));
            store.list("paymenthelp").add(help);
        }
        JsonObject answer = Reply.ok();
        answer.add("PAYMENTTRACK", Reply.ok());
        return answer;
    }

    /**
     * Service 2045: the membership the member holds. "OppMatriId" "false" only reads it; the
     * current auto renewal flag ("1" or "0") switches auto renewal over.
     */
    static Object membership(Request request, JsonObject member) {
        Store store = request.store();
        JsonObject held = member.has("MEMBERSHIP") ? member.getAsJsonObject("MEMBERSHIP") : null;
        String flag = request.field("OppMatriId");
        if (held != null && (flag.equals("0") || flag.equals("1"))) {
            held.addProperty("AUTORENEW", flag.equals("1") ? 0 : 1);
        }
        boolean paid = "1".equals(text(member, "PAID")) && held != null;
        JsonObject details = new JsonObject();
        details.addProperty("MATRIMONYID", text(member, "MATRIID"));
        details.addProperty("MEMBERSHIPTYPE", paid ? text(held, "MEMBERSHIPTYPE") : "Free");
        details.addProperty("PRODUCTID", paid ? text(held, "PRODUCTID") : "");
        details.addProperty("LASTRENEWED", paid ? text(held, "LASTRENEWED") : "");
        details.addProperty("MEMBERSHIPEXPIREON", paid ? text(held, "MEMBERSHIPEXPIREON") : "");
        details.addProperty("PACKAGEMONTHS", paid ? text(held, "PACKAGEMONTHS") : "0");
        details.addProperty("REMAININGVALIDITYPERIOD", paid ? Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(),
                LocalDate.parse(text(held, "MEMBERSHIPEXPIREON")))) + " days" : "");
        details.addProperty("AUTORENEW", paid ? held.get("AUTORENEW").getAsInt() : 0);
        details.addProperty("AUTORENEWFLAG", paid ? 1 : 0);
        JsonArray benefits = new JsonArray();
        JsonObject product = paid ? product(store, text(held, "PRODUCTID")) : null;
        if (product != null) {
            for (String benefit : text(product, "PACKAGEBENEFITS").split("~")) {
                benefits.add(benefit);
            }
        }
        details.add("PACKAGEBENEFITS", benefits);
        details.addProperty("ARGAINTITLE", "Renew without a break");
        details.addProperty("ARGAINDESC", "Your membership renews by itself on its last day, at the same price.");
        details.addProperty("ARBENEFITSTITLE", "What you keep");
        details.addProperty("AUTORENEWPOPUPDESC", "Switch off auto renewal?");
        details.addProperty("AUTORENEWPOPUPDESC1", "Your membership will end on its expiry date.");
        JsonObject answer = Reply.ok();
        answer.add("MEMBERSHIPDETAILS", details);
        JsonObject phones = new JsonObject();
        phones.addProperty("TOTALPHONENOS", paid ? held.get("PHONESTOTAL").getAsInt() : 0);
        phones.addProperty("NUMBERSLEFT", paid ? held.get("PHONESLEFT").getAsInt() : 0);
        answer.add("MOBILENUMBECOUNT", phones);
        JsonObject sms = new JsonObject();
        sms.addProperty("TOTALSMSNOS", paid ? held.get("SMSTOTAL").getAsInt() : 0);
        sms.addProperty("SMSLEFT", paid ? held.get("SMSLEFT").getAsInt() : 0);
        answer.add("SMSNUMBECOUNT", sms);
        answer.addProperty("PAYMENTASSISTANCE", text(data(store), "assistance"));
        answer.addProperty("ADDONPACKFLAG", 0);
        answer.addProperty("PHADDONFLAG", 0);
        answer.addProperty("AMADDONFLAG", 0);
        JsonObject higher = new JsonObject();
        higher.addProperty("HIGHERPACKENABLE", 0);
        higher.addProperty("HIGHERPACKPRODUCTID", 0);
        answer.add("HIGHERPACKUPGRADE", higher);
        return answer;
    }

    /**
     * For a test only: the payment of an order went through. The order becomes paid and its member
     * holds the package from today. Nothing the app sends can do this.
     */
    public static void markPaid(Store store, String orderId) {
        synchronized (store) {
            JsonObject order = store.find("orders", "ORDERID", orderId);
            JsonObject member = store.member(text(order, "MATRIID"));
            JsonObject product = product(store, text(order, "PRODUCTID"));
            order.addProperty("STATUS", PAID);
            member.addProperty("PAID", "1");
            JsonObject held = new JsonObject();
            held.addProperty("MEMBERSHIPTYPE", text(product, "NAME"));
            held.addProperty("PRODUCTID", text(product, "PRODUCT_ID"));
            held.addProperty("LASTRENEWED", LocalDate.now().toString());
            held.addProperty("MEMBERSHIPEXPIREON", LocalDate.now().plusMonths(Long.parseLong(text(product, "VALIDMONTHS"))).toString());
            held.addProperty("PACKAGEMONTHS", text(product, "VALIDMONTHS"));
            held.addProperty("AUTORENEW", 0);
            held.addProperty("PHONESTOTAL", Integer.parseInt(text(product, "PHONECOUNT")));
            held.addProperty("PHONESLEFT", Integer.parseInt(text(product, "PHONECOUNT")));
            held.addProperty("SMSTOTAL", Integer.parseInt(text(product, "SMSCOUNT")));
            held.addProperty("SMSLEFT", Integer.parseInt(text(product, "SMSCOUNT")));
            member.add("MEMBERSHIP", held);
        }
    }
}
