package com.brinora.utils;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the positional value list a caller builds for a request code into the named form fields
 * the server reads. Every request also carries the member's session fields (the same ones the
 * photo uploads add by hand) and the request code itself, which is all a list request without
 * values (a null list) sends.
 */
public class WebServiceUrlParameters {

    private static WebServiceUrlParameters instance;

    /** Field names by request code, in the order the callers add the values. */
    private static final Map<Integer, String[]> FIELDS = new HashMap<>();

    private static final String[] PAYMENT_TRACK = {"Flow", "Screen", "ButtonName", "CouponCode", "CampaignName",
            "McType", "Currency", "TotalAmount", "LocationCoordinates", "Gclid"};

    static {
        // log in
        put(1, "LoginId", "Password", "LoginSource", "Flow", "Screen", "LoginType", "Extra1", "Extra2", "Extra3", "FromApp");
        put(2, "LoginId", "SaltKey", "CommunityId", "LoginSource", "Flow", "Screen", "LoginType", "Extra1", "Extra2", "Extra3", "FromApp");
        put(7, "LoginId");
        put(20106, "Otp", "EncryptMobile", "Inactive");
        put(20107, "CountryCode", "MobileNo", "PrefFileName", "MidLike");
        put(20110, "NewPassword", "ConfirmPassword", "MobKey");
        put(20105, "LinkedMatriId");
        // registration
        put(517, "RegistrationData", "CommunityId", "RegStep", "DeviceData", "Referrer", "InstallSource", "Flow", "Screen", "Extra1", "Extra2");
        put(20053, "MemberId", "HoroscopeData", "ReligionData", "CommunityId", "Flow", "Screen", "NextScreen", "Extra1", "Extra2");
        put(20041, "ListId", "CommunityId", "Religion", "ReligionText", "Caste", "CasteText", "SubCaste", "SubCasteText", "Denomination", "DenominationText");
        put(20144, "Page", "CountryCode", "ProductId", "RegFrom", "UpgradeFlag", "HigherPackEnable");
        // option lists (path data/lists): list number first, then the keys that narrow it
        put(546, "ListId", "CommunityId");
        put(549, "ListId", "CommunityId", "Referrer");
        put(501, "ListId", "CommunityId");
        put(510, "ListId", "CommunityId", "Caste");
        put(511, "ListId", "CommunityId", "Country");
        put(512, "ListId", "CommunityId", "Country", "State");
        put(514, "ListId", "CommunityId", "CountryIso");
        put(518, "ListId", "CommunityId", "MemberId", "Gender");
        put(521, "ListId", "CommunityId", "Country", "State", "City");
        put(529, "ListId", "Religion", "CommunityId");
        put(533, "ListId", "Caste", "CommunityId");
        put(535, "ListId", "Denomination", "CommunityId");
        put(536, "ListId", "CommunityId", "MemberId", "Caste");
        put(542, "ListId", "CommunityId", "MemberId", "EmployedIn");
        put(2028, "ListId", "CommunityId", "ListType", "Religion");
        put(2029, "ListId", "CommunityId", "ListType", "Religion", "Caste");
        put(2092, "ListId", "CommunityId", "MemberId");
        put(2139, "ListId", "CommunityId", "MemberId");
        put(2140, "ListId", "CommunityId", "MemberId", "Religion", "Denomination", "Caste");
        put(20001, "ListId", "CommunityId", "MemberId");
        put(20002, "ListId", "CommunityId", "MemberId");
        put(20059, "ListId", "CommunityId");
        put(20060, "ListId", "CommunityId");
        put(20127, "ListId", "CommunityId");
        put(20128, "ListId", "CommunityId");
        put(20129, "ListId", "CommunityId");
        put(20130, "ListId", "CommunityId");
        put(20131, "ListId", "CommunityId", "MemberId");
        put(20132, "ListId", "CommunityId");
        put(20138, "ListId", "CommunityId", "AppCommunityId", "DoctorEducation");
        put(20140, "ListId", "CommunityId", "AppCommunityId");
        put(20141, "SearchText", "Gender");
        put(20143, "SearchText", "Gender", "SearchFor");
        put(2030, "Latitude", "Longitude");
        // matches
        put(45, "Page");
        put(46, "NoDays");
        put(50, "Page", "Limit");
        put(58, "StartIndex");
        put(59, "NoDays");
        put(10, "ContactType", "NoDays");
        put(60, "Page", "FilterField", "FilterValue", "FilterExtraValue");
        put(20073, "Page");
        put(20074, "Page", "Limit");
        put(20083, "Page", "PartnerPreference");
        put(20084, "Page", "PartnerPreference");
        put(20094, "Page", "Latitude", "Longitude");
        put(20095, "Page", "PartnerPreference", "Latitude", "Longitude");
        put(20124, "Page");
        put(20108, "MatriId", "CityName");
        put(20134, "MatriId");
        // own profile
        put(5, "MatriId", "CountryCode", "FetchAllFields");
        put(21, "MatriId", "OppMatriId", "CommunityId", "Gender", "PhotoId");
        put(26, "MatriId", "PhotoNo", "Action", "SetMain");
        put(2037, "MatriId", "CommunityId");
        put(2043, "MatriId", "CommunityId", "DateofBirth", "TimeofBirth", "CountrySel", "StateSel", "CitySel", "chartSel", "Language", "TimeCorrection", "HoroscopeRequest");
        put(2045, "MatriId", "OppMatriId");
        put(2047, "MatriId", "Gender", "CommunityId", "MobileData");
        put(2048, "MatriId", "CommunityId", "Pin");
        put(2049, "Password", "OldEmail", "NewEmail");
        put(2050, "Password", "OldEmail", "NewEmail");
        put(2069, "OldValue", "NewValue");
        put(2081, "PersonalData", "PanchangamData", "EthnicityData");
        put(20003, "LocationData");
        put(20004, "NewValues", "OldValues", "ExtraValues", "ExtraOldValues");
        put(20005, "NewValues", "OldValues", "ExtraValues", "ExtraOldValues");
        put(20006, "OldValue", "NewValue");
        put(20007, "OldValue", "NewValue");
        put(20009, "NewValues");
        put(20010, "NewValues", "OldValues");
        put(20011, "NewValues");
        put(20012, "NewValues");
        put(20013, "NewValues");
        put(20014, "NewValues");
        put(20015, "NewValues", "OldValues", "ExtraValues", "ExtraOldValues");
        put(20016, "NewValues");
        put(20027, "MatriId", "CommunityId", "FetchPartnerPreference");
        put(20028, "MatriId", "CommunityId", "PartnerPreference", "PartnerDescription");
        put(20061, "MatriId", "Reason", "Flow", "Screen", "Extra1", "Extra2");
        put(20021, "MatriId", "OppMatriId", "Source", "Action");
        // other members' profiles
        put(6, "MatriId", "OppMatriId", "Gender", "PaidStatus", "ViewType", "CommunityId", "MotherTongue");
        put(300, "MatriId", "OppMatriId", "Gender", "PublishStatus");
        put(301, "MatriId", "OppMatriId");
        put(302, "MatriId", "OppMatriId", "InterestType", "MessageType", "InterestId", "Source", "AppType");
        put(303, "MatriId", "OppMatriId", "ListName");
        put(30, "MatriId", "OppMatriId", "Gender", "ListName");
        put(2025, "MatriId", "OppMatriId", "CommunityId", "RequestId", "Action", "RequestFor", "Source");
        put(20018, "MatriId", "OppMatriId");
        put(20019, "MatriId", "OppMatriId", "ChartFormat", "ReportType", "Method", "Language", "KujaDosha", "PapaSamya", "DasaSandhi");
        put(20020, "MatriId", "CommunityId", "CurrentMatriId", "Gender", "TrackId", "SourceType", "ModuleType",
                "MailerType", "MailDate", "MatchesCount", "MatchesId", "ExcludeMatriIds", "LastMatriId", "ExcludeMatriId", "Page");
        put(34, "MatriId", "OppMatriId", "Action");
        put(35, "MatriId", "OppMatriId", "Action");
        put(36, "MatriId", "OppMatriId", "Action");
        put(20030, "MatriId", "OppMatriId");
        put(20031, "MatriId", "OppMatriId", "Reason", "Comments");
        // mailbox and chat
        put(19, "MatriId", "Gender", "StartIndex", "CommunicationSource", "ContactTypes", "OrderBy",
                "ShowPending", "IncludeCrownNHotline", "StatusFilter");
        put(2026, "MatriId", "Gender", "StartIndex", "CommunicationSource", "RequestSource", "ContactTypes",
                "RequestStatus", "OrderBy");
        put(20025, "MatriId", "Gender", "StartIndex", "Limit", "CommunicationSource", "ContactTypes", "OrderBy");
        put(20098, "Page", "MatriId", "CommunityId", "Gender", "SmsType");
        put(20, "MatriId", "CommunityId", "BoxType", "Items");
        put(25, "MatriId", "OppMatriId", "Message", "MessageType", "InterestType", "MessageId");
        put(309, "MatriId", "OppMatriId", "Message", "MessageType", "InterestType", "MessageId");
        put(305, "MatriId", "OppMatriId", "MessageId", "MessageType", "PublishStatus", "OppPublishStatus", "Source");
        put(306, "MatriId", "OppMatriId", "MessageType", "MessageId", "PublishStatus");
        put(308, "MatriId", "OppMatriId", "MessageId", "MessageType", "Status");
        put(2036, "MatriId", "OppMatriId", "CommunityId", "RequestFor");
        put(20037, "MatriId", "OppMatriId", "CommunityId", "RequestFor");
        put(20088, "MatriId", "OppMatriId");
        // payment
        put(2015, "MatriId", "CountryCode", "UpgradeFlag", "ProductId", "PaymentSource", "DeviceType", "HigherPackEnable",
                "UpsellFlag", "AddonPacks", "Flow", "Screen", "Action", "ButtonName", "CouponCode", "Discount",
                "CampaignName", "McType", "Currency", "OfferRate", "LocationCoordinates", "Gclid", "Extra1", "ComboShadowId");
        put(2018, "MatriId", "CountryCode", "ProductId", "UpsellingEnabled", "PaymentOption", "DeviceType", "Source",
                "AddonPacks", "HigherPackEnable", "Flow", "Screen", "ButtonName", "CouponCode", "CampaignName", "McType",
                "Currency", "LocationCoordinates", "TotalAmount", "Extra1", "Extra2", "Extra3", "Extra4", "Amount", "Extra5");
        put(2020, "MatriId", "OrderId", "CountryCode", "PaymentOption", "ActualAmount", "CardNumber", "ProductId",
                "Name", "ExpiryMonth", "ExpiryYear", "Cvv", "AddonPacks", "HigherPackEnable", "Flow", "Screen",
                "ButtonName", "CouponCode", "CampaignName", "McType", "Currency", "TotalAmount", "LocationCoordinates",
                "Gclid", "AutoRenew");
        put(2022, "MatriId", "OrderId", "CountryCode", "PaymentOption", "AmountPaid", "BankCode", "ProductId",
                "AddonPacks", "HigherPackEnable", "Flow", "Screen", "ButtonName", "CouponCode", "CampaignName",
                "McType", "Currency", "TotalAmount", "LocationCoordinates", "Gclid");
        put(2021, "MatriId", "ProductId", "CountryCode", "AddonPacks", "Flow", "Screen", "ButtonName", "PreviousScreen",
                "CouponCode", "CampaignName", "Currency", "Amount", "LocationCoordinates", "Gclid");
        put(2024, concat(new String[]{"MatriId", "OrderId", "UserDetails", "PaymentFailed", "FailureReason"}, PAYMENT_TRACK));
        put(20087, "MatriId", "CardNumber", "CountryCode", "ProductId", "OptionProductId");
        put(20121, "MatriId", "CountryCode", "ProductId", "DeviceType", "PaymentOption", "Source", "Extra1", "Extra2");
        put(20022, "MatriId");
        put(20119, "MatriId", "CountryCode");
        // option lists of the refine search and partner preference screens (path data/staticlists)
        for (int code : new int[]{2091, 2093, 2094, 2096, 2097, 2098, 2099, 2100, 2101, 2102, 2124, 2125,
                2128, 2129, 2137, 20117, 20133, 20135, 20136}) {
            put(code, "MotherTongue", "Religion");
        }
        for (int code : new int[]{2070, 2071, 2072, 2073, 2074, 2075, 2085, 2086, 2087, 2089, 2090}) {
            put(code, "ListId", "CommunityId", "MemberId");
        }
        put(2142, "ListId");
        // tracking and notices sent by CommonServiceCodes
        put(3001, "Referrer", "Flow", "Screen", "ButtonName", "CouponCode", "CampaignName", "McType", "ErrorMessage", "Extra1");
        put(3002, "Referrer", "Flow", "Screen", "ButtonName", "CouponCode", "Currency", "CampaignName", "McType");
        put(3003, "Referrer", "Flow", "Screen", "ButtonName", "ErrorMessage");
        put(3004, "MatriId", "LeadType", "ProductId", "PaymentOption", "Amount");
        put(3005, "MatriId");
        put(3006, "From", "InstallSource");
        // rating the app: the comments (request 9) and the rating alone (3008)
        put(9, "MatriId", "Rating", "Feedback");
        put(3008, "MatriId", "Rating");
        // edit-profile sections (path editprofile/data): each code is a section
        for (int code = 2053; code <= 2067; code++) {
            put(code, "MotherTongue");
        }
    }

    public static WebServiceUrlParameters getInstance() {
        if (instance == null) {
            instance = new WebServiceUrlParameters();
        }
        return instance;
    }

    /**
     * Names the values of one request. Values beyond the code's known fields go out as
     * "Param&lt;position&gt;" (1-based) so nothing a caller adds is lost; a null value goes out empty.
     */
    public ArrayMap<String, String> getRetroFitParameters(List<String> values, int requestCode) {
        ArrayMap<String, String> fields = new ArrayMap<>();
        fields.put("MatriId", value(Constants.MATRIID));
        fields.put("CommunityId", value(Constants.COMMUNITYID));
        fields.put("OutputType", "2");
        fields.put("AppType", value(Constants.APP_TYPE));
        fields.put("AppVersion", value(Constants.AppVersion));
        fields.put("DevicePlatform", value(Constants.DevicePlatform));
        fields.put("DeviceModel", value(Constants.deviceModel));
        fields.put("DeviceVersion", value(Constants.osVersion));
        fields.put("RequestType", String.valueOf(requestCode));
        if (values != null) {
            String[] names = FIELDS.get(requestCode);
            for (int i = 0; i < values.size(); i++) {
                String name = names != null && i < names.length ? names[i] : "Param" + (i + 1);
                fields.put(name, value(values.get(i)));
            }
        }
        return fields;
    }

    private static String value(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void put(int code, String... names) {
        FIELDS.put(code, names);
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
