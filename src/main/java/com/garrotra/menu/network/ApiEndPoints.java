/*
 * Builds the server addresses by joining a base URL from GARROTRA_BASE_URL() with fixed paths.
 * Four helper methods add a section prefix (merchant/, epos/tiffintom/, epos/ or api/) to that
 * base, and the static fields append endpoint paths to them. The fields are built once when the
 * class is initialized, so the system property read by GARROTRA_BASE_URL() must be set before
 * ApiEndPoints is first used; setting it later changes what the methods return but not the fields.
 * Braced tokens such as {business_id}, {id} and {device_id} stay in the strings for callers to
 * replace.
 */
package com.garrotra.menu.network;

public class ApiEndPoints {

    public static boolean garrotraBuild = true;
    /**
     * A fixed value that does not depend on the system property, unlike the MERCHANT_BASE_URL()
     * method of the same name, which builds its value from GARROTRA_BASE_URL().
     */
    public static String MERCHANT_BASE_URL = "https://merchant-api.example/systemsApi/merchantService/";

    /**
     * Reads the property on every call and returns the default when it is unset; the value must
     * end with a slash, because every caller appends its path with no separator.
     */
    public static String GARROTRA_BASE_URL() {
        // The system property "garrotra.api.url" points the app at another server (the stand-in).
        return System.getProperty("garrotra.api.url", "https://www.api-host.example/V2/public/");
    }

    public static String MERCHANT_BASE_URL() {
        return GARROTRA_BASE_URL() + "merchant/";
    }

    public static String BASE_URL_WITH_TIFFINTOM() {
        return GARROTRA_BASE_URL() + "epos/tiffintom/";
    }

    public static String BASE_URL_WITH_EPOS() {
        return GARROTRA_BASE_URL() + "epos/";
    }

    /**
     * Adds only api/ to the base, with no epos segment, so the businesses field resolves under
     * api/businesses.
     */
    public static String BASE_URL_WITH_TIFFINTOM_API() {
        return GARROTRA_BASE_URL() + "api/";
    }

    // Merchant Services
    public static String devices = MERCHANT_BASE_URL() + "businesses/{business_id}/device-registrations/validate/{device_id}";
    /**
     * Paths ending in a slash, such as MERCHANT_REPORT_SUMMARY and MERCHANT_BUSINESSES, take
     * further segments appended by the caller, while MERCHANT_LOGIN is complete as it stands.
     */
    public static String MERCHANT_LOGIN = MERCHANT_BASE_URL() + "login";
    public static String MERCHANT_REPORT_SUMMARY = MERCHANT_BASE_URL() + "businesses/{business_id}/report-summary/";
    public static String MERCHANT_BUSINESSES = MERCHANT_BASE_URL() + "businesses/";
    public static String MERCHANT_DEVICE_REGISTRATION = MERCHANT_BASE_URL() + "businesses/{business_id}/device-registrations";
    public static String MERCHANT_BUSINESSES_TRANSACTIONS = MERCHANT_BASE_URL() + "businesses/{business_id}/card-transactions";
    public static String MERCHANT_BUSINESSES_ALL_TRANSACTIONS = MERCHANT_BASE_URL() + "businesses/{business_id}/all-transactions";
    public static String MERCHANT_BUSINESS_TRANSACTIONS_ARCHIVE = MERCHANT_BASE_URL() + "businesses/{business_id}/card-transactions/archive";
    public static String MERCHANT_BUSINESS_ALL_TRANSACTIONS_ARCHIVE = MERCHANT_BASE_URL() + "businesses/{business_id}/all-transactions/archive";
    public static String MERCHANT_BUSINESS_TRANSACTIONS_UNARCHIVE = MERCHANT_BASE_URL() + "businesses/{business_id}/card-transactions/unarchive";
    public static String MERCHANT_BUSINESS_ALL_TRANSACTIONS_UNARCHIVE = MERCHANT_BASE_URL() + "businesses/{business_id}/all-transactions/unarchive";
    /**
     * Both {business_id} and {id} must be replaced; for example, business 12 and transaction 7
     * give businesses/12/card-transactions/7/refund after the merchant/ prefix.
     */
    public static String MERCHANT_REFUND_TRANSACTIONS = MERCHANT_BASE_URL() + "businesses/{business_id}/card-transactions/{id}/refund";
    public static String MERCHANT_REFUND_PAYPAL_TRANSACTIONS = MERCHANT_BASE_URL() + "businesses/{business_id}/paypal-transactions/{id}/refund";
    public static String MERCHANT_BUSINESSES_STATEMENT = MERCHANT_BASE_URL() + "businesses/{business_id}/statements/";
    /**
     * These payment paths join GARROTRA_BASE_URL() directly, skipping merchant/; api/pg/ here
     * equals BASE_URL_WITH_TIFFINTOM_API() plus pg/, while CARD_READER_PAYMENT sits at the base
     * root with no api/ segment.
     */
    public static String PAYMENT_INTENT = GARROTRA_BASE_URL() + "api/pg/payment-intent";
    public static String CARD_READER_PAYMENT = GARROTRA_BASE_URL() + "card-reader-payment";
    public static String CARD_READER_TOKEN = GARROTRA_BASE_URL() + "api/pg/card-reader-connection-token";
    public static String CAPTURE_PAYMENT_INTENT = GARROTRA_BASE_URL() + "api/pg/payment-intent-capture";
    public static String APPLICATION_FEE = GARROTRA_BASE_URL() + "api/pg/calculate-application-fee";

    // Tiffintom Services
    public static String overview = BASE_URL_WITH_TIFFINTOM() + "dashboard/overview/";
    /**
     * This block sits under epos/tiffintom/, except for businesses, which uses the api/ prefix;
     * chat_count, bookings and the other paths without a trailing slash are complete as they
     * stand.
     */
    public static String chat_count = BASE_URL_WITH_TIFFINTOM() + "chat/chat-all-count";
    public static String forgot_password = BASE_URL_WITH_TIFFINTOM() + "users/forgot-password";
    public static String restaurants = BASE_URL_WITH_TIFFINTOM() + "restaurants/";
    public static String orders = BASE_URL_WITH_TIFFINTOM() + "orders/";
    public static String orders_help = BASE_URL_WITH_TIFFINTOM() + "order-help/";
    public static String partner_message = BASE_URL_WITH_TIFFINTOM() + "partner-messages/";
    public static String payment_overview = BASE_URL_WITH_TIFFINTOM() + "dashboard/payment-overview/";
    public static String payment_message = BASE_URL_WITH_TIFFINTOM() + "payment-message";
    public static String payment_transactions = BASE_URL_WITH_TIFFINTOM() + "payment-transactions/";
    public static String bookings = BASE_URL_WITH_TIFFINTOM() + "bookings";
    public static String reviews = BASE_URL_WITH_TIFFINTOM() + "reviews/";
    public static String offers = BASE_URL_WITH_TIFFINTOM() + "offers/";
    public static String app_feedback = BASE_URL_WITH_TIFFINTOM() + "app-feedback";
    public static String restaurants_vouchers = BASE_URL_WITH_TIFFINTOM() + "restaurant-vouchers";

    public static String businesses = BASE_URL_WITH_TIFFINTOM_API() + "businesses";
    public static String online_categories = BASE_URL_WITH_TIFFINTOM() + "categories/";
    public static String online_addons = BASE_URL_WITH_TIFFINTOM() + "addons/";
    /**
     * {id} in the get-addon, enable and disable paths must be replaced before the request is sent.
     */
    public static String online_get_addons = BASE_URL_WITH_TIFFINTOM() + "categories/{id}/get-addon";
    public static String online_products = BASE_URL_WITH_TIFFINTOM() + "menu/";
    public static String online_disable_categories = BASE_URL_WITH_TIFFINTOM() + "categories/{id}/disable";
    public static String online_enable_categories = BASE_URL_WITH_TIFFINTOM() + "categories/{id}/enable";
    public static String online_product_disable_categories = BASE_URL_WITH_TIFFINTOM() + "menu/{id}/disable";
    public static String online_product_enable_categories = BASE_URL_WITH_TIFFINTOM() + "menu/{id}/enable";
    public static String online_addon_disable_categories = BASE_URL_WITH_TIFFINTOM() + "addons/{id}/disable";
    public static String online_addon_enable_categories = BASE_URL_WITH_TIFFINTOM() + "addons/{id}/enable";


    /**
     * This block uses the shorter epos/ prefix, and the enable and disable pairs are not listed
     * side by side, so look entries up by name rather than by position.
     */
    public static String epos_product_enable = BASE_URL_WITH_EPOS() + "products/{id}/enable";
    public static String epos_category_disable = BASE_URL_WITH_EPOS() + "categories/{id}/disable";
    public static String epos_addons_disable = BASE_URL_WITH_EPOS() + "addons/{id}/disable";
    public static String epos_pro_addons_disable = BASE_URL_WITH_EPOS() + "product-addons/{id}/disable";
    public static String epos_pro_In_disable = BASE_URL_WITH_EPOS() + "product-ingredients/{id}/disable";
    public static String epos_ingre_disable = BASE_URL_WITH_EPOS() + "ingredients/{id}/disable";
    public static String epos_ingre_enable = BASE_URL_WITH_EPOS() + "ingredients/{id}/enable";
    public static String epos_addons_enable = BASE_URL_WITH_EPOS() + "addons/{id}/enable";
    public static String epos_pro_addons_enable = BASE_URL_WITH_EPOS() + "product-addons/{id}/enable";
    public static String epos_pro_In_enable = BASE_URL_WITH_EPOS() + "product-ingredients/{id}/enable";
    public static String epos_category_enable = BASE_URL_WITH_EPOS() + "categories/{id}/enable";
    public static String epos_product_disable = BASE_URL_WITH_EPOS() + "products/{id}/disable";

    /**
     * Collection paths end in a slash so that an id or further segment can be appended, except
     * epos_pre_locations, which has none.
     */
    public static String epos_categories = BASE_URL_WITH_EPOS() + "categories/";
    public static String epos_addons = BASE_URL_WITH_EPOS() + "addons/";
    public static String epos_pro_addons = BASE_URL_WITH_EPOS() + "product-addons/";
    public static String epos_ingredients = BASE_URL_WITH_EPOS() + "ingredients/";
    public static String epos_pro_ingredients = BASE_URL_WITH_EPOS() + "product-ingredients/";
    public static String epos_products = BASE_URL_WITH_EPOS() + "products/";
    public static String epos_pre_locations = BASE_URL_WITH_EPOS() + "preparation-locations";
    public static String epos_kds = BASE_URL_WITH_EPOS() + "kds/";

}
