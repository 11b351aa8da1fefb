package com.brinora.utils;

import android.content.Context;

import com.palmatrimony.R;

/**
 * Gives each service code the app sends its path on the server, and the server's base URL.
 * The base URL is a setting (R.string.server_base_url); the JVM system property
 * "app.server.url" overrides it, so a test can point the app at a local server.
 */
public class UrlGenerator {

    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /** The application context, set by the Application when it starts. */
    private static Context appContext;

    private UrlGenerator() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Every service lives on the one server; the code is accepted because callers pick a base URL
     * per group of services (0, 1, 1000, 2043, 20049, 20050, 20051, ...).
     */
    public static String getRetrofitBaseUrl(int serviceCode) {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = appContext.getString(R.string.server_base_url);
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The path (relative to the base URL) that serves a code. An unknown code has no path.
     */
    public static String getRetrofitRequestUrlForPost(int serviceCode) {
        switch (serviceCode) {
            // log in
            case 1: return "login/memberlogin";
            case 7: return "login/forgotpassword";
            case 20106: return "login/otpverify";
            case 20107: return "login/otpsend";
            case 20110: return "login/resetpassword";
            case 20105: return "login/linkedaccounts";
            // registration
            case 517: return "registration/register";
            case 20144: return "registration/paymentprofile";
            // lists of options (registration, search, edit profile)
            case 500: return "data/lists";
            case 2028: return "data/religionlists";
            case 2076: return "data/staticlists";
            case 20141: return "data/colleges";
            case 20143: return "data/institutions";
            // matches and home
            case 4: return "search/matches";
            case 10: return "search/shortlisted";
            case 40: return "search/viewedmyprofile";
            case 58: return "search/premium";
            case 59: return "search/exclusive";
            case 60: return "search/partialmatches";
            case 20094: return "search/nearby";
            case 20108: return "home/weddingservices";
            case 20134: return "home/exploreservices";
            // own profile and session
            case 5: return "profile/profileinfo";
            case 2052: return "editprofile/data";
            case 2068: return "editprofile/save";
            case 2043: return "horoscope/generate";
            case 2047: return "settings/mobileotp";
            case 2048: return "settings/verifymobile";
            case 2049: return "settings/email";
            case 20061: return "verification/idproof";
            case 20120: return "verification/trustbadges";
            // photos
            case 21: return "photo/gallery";
            case 24: return "photo/upload";
            case 26: return "photo/manage";
            case 20021: return "photo/assistedinfo";
            // other members' profiles
            case 6: return "profile/viewprofile";
            case 9: return "profile/reportabuse";
            case 11: return "profile/shortlist";
            case 12: return "profile/shortlistremove";
            case 34: return "profile/ignore";
            case 35: return "profile/block";
            case 36: return "profile/markviewed";
            case 300: return "profile/phonenumber";
            case 301: return "profile/horoscope";
            case 2025: return "profile/request";
            case 20018: return "astro/details";
            case 20019: return "astro/generate";
            case 20020: return "profile/nextprofiles";
            // mailbox and chat
            case 13: return "communication/sendinterest";
            case 17: return "communication/inbox";
            case 18: return "communication/sent";
            case 20: return "communication/delete";
            case 25: return "communication/sendmessage";
            case 305: return "communication/reminder";
            case 306: return "communication/respondinterest";
            case 308: return "communication/status";
            case 309: return "communication/replymessage";
            case 2036: return "chat/intereststatus";
            case 20037: return "chat/interestreply";
            case 20025: return "communication/pendingreply";
            case 20088: return "communication/history";
            case 20098: return "communication/sms";
            // payment
            case 2015: return "payment/packages";
            case 2016: return "payment/upgrade";
            case 2018: return "payment/createorder";
            case 2020: return "payment/gateway";
            case 2021: return "payment/doorstep";
            case 2024: return "payment/status";
            case 2030: return "payment/branchlocator";
            case 2045: return "payment/membership";
            case 20008: return "payment/upselling";
            case 20022: return "payment/offers";
            case 20087: return "payment/cardcheck";
            case 20119: return "payment/prime";
            case 20121: return "payment/paytmchecksum";
            case 3004: return "payment/lead";
            // tracking and notices sent by CommonServiceCodes
            case 3001: return "track/login";
            case 3002: return "track/payment";
            case 3003: return "track/registration";
            case 3005: return "home/notifications";
            case 3006: return "registration/prcase";
            // rating the app (RateUsViewModel)
            case 3007: return "settings/feedback";
            case 3008: return "settings/rateus";
            default: return "";
        }
    }
}
