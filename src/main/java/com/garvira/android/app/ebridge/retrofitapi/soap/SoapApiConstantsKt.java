/*
 * Holds the string constants for the SOAP API: service namespaces, envelope namespaces and
 * prefixes, full SOAPAction header lines, shared HTTP headers and service paths. Every value is a
 * compile-time constant, even those built by concatenation, and this lets GdServerApi use them
 * inside annotations. A value computed at runtime would no longer compile there. Each SOAPAction
 * line is its service base plus a slash and an operation suffix.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

public final class SoapApiConstantsKt {
    private final static String HTTPS = "https://";
    private final static String HTTP = "http://";

    public final static String REFERENCE_CONTACT_SERVICE = HTTPS + "GD.GDServer.Services/MobileContactServices/";
    public final static String REFERENCE_TRANSACTION_SERVICE = HTTPS + "GD.GDServer.Services/MobileTransactionServices/";
    public final static String REFERENCE_DEVICE_SERVICE = HTTPS + "GD.GDServer.Services/MobileDeviceServices/";
    public final static String REFERENCE_DECODE_SERVICE = HTTP + "GD.GDServer.Services/DecodeServices/";

    /**
     * Standard SOAP 1.1 envelope namespace; ROOT_NAME holds the matching root element name.
     */
    public final static String ROOT_REFERENCE = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The trailing letter in each name matches the PREFIX_ constant with the same letter.
     */
    public final static String REFERENCE_NAMESPACE_A = "http://schemas.datacontract.org/2004/07/GDServerServices";
    public final static String REFERENCE_NAMESPACE_B = "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
    public final static String REFERENCE_NAMESPACE_C = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    public final static String REFERENCE_NAMESPACE_I = "http://www.w3.org/2001/XMLSchema-instance";

    public final static String PREFIX_A = "a";
    public final static String PREFIX_B = "b";
    public final static String PREFIX_C = "c";
    public final static String PREFIX_I = "i";
    public final static String PREFIX_S = "s";

    public final static String ROOT_NAME = "Envelope";

    public final static String BASE_CONTACT_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService";
    public final static String BASE_TRANSACTION_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService";
    public final static String BASE_DEVICE_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService";
    public final static String BASE_DECODE_SERVICE = "SOAPAction: http://GD.GDServer.Services/DecodeServices/IDecodeService";

    /**
     * Suffixes are plain strings, so a wrong one still compiles and only shows up once the request
     * reaches the server.
     */
    public final static String SOAP_HEADER_AUTHENTICATE = BASE_CONTACT_SERVICE + "/av2";
    public final static String SOAP_HEADER_SIGN_OUT = BASE_CONTACT_SERVICE + "/hid1020";

    public final static String SOAP_HEADER_GET_DESTINATION_LIST_BY_ID = BASE_DEVICE_SERVICE + "/hid0001";
    public final static String SOAP_HEADER_SEND_UPDATE_DEVICE_INFO = BASE_DEVICE_SERVICE + "/hid0013";
    public final static String SOAP_HEADER_SEND_REMOVE_REGISTRATION_TOKEN = BASE_DEVICE_SERVICE + "/iv1";
    public final static String SOAP_HEADER_REGISTRATION_TOKEN = BASE_DEVICE_SERVICE + "/hv1";
    public final static String SOAP_HEADER_GET_CONFIG = BASE_DEVICE_SERVICE + "/hid0018";
    public final static String SOAP_HEADER_GET_LIVE_STREAMING_SETTING = BASE_DEVICE_SERVICE + "/hid0053";
    public final static String SOAP_HEADER_DOWNLOAD_FORM_TEMPLATE = BASE_DEVICE_SERVICE + "/hid0095";
    public final static String SOAP_HEADER_GET_ACTION_BUTTON_IMAGE = BASE_DEVICE_SERVICE + "/hid0044";

    public final static String SOAP_HEADER_GET_PENDING_TRANSACTIONS = BASE_TRANSACTION_SERVICE + "/nv1";
    public final static String SOAP_HEADER_SEND_MESSAGE_RECEIVED_STATUS_BY_ID = BASE_TRANSACTION_SERVICE + "/sv1";
    public final static String SOAP_HEADER_SEND_MESSAGE_REVIEWED_STATUS_BY_ID = BASE_TRANSACTION_SERVICE + "/uv1";
    public final static String SOAP_HEADER_SEND_MESSAGE_OPENED_STATUS_BY_ID = BASE_TRANSACTION_SERVICE + "/tv1";
    public final static String SOAP_HEADER_START_TRANSACTION = BASE_TRANSACTION_SERVICE + "/jv1";
    public final static String SOAP_HEADER_SEND_TEXT_TRANSACTION= BASE_TRANSACTION_SERVICE + "/kv1";
    public final static String SOAP_HEADER_SEND_TEXT_AND_FILE_TRANSACTION = BASE_TRANSACTION_SERVICE + "/yv1";
    public final static String SOAP_HEADER_GET_FILE_TRANSACTION = BASE_TRANSACTION_SERVICE + "/rv1";
    public final static String SOAP_HEADER_SEND_FILE_TRANSACTION = BASE_TRANSACTION_SERVICE + "/mv1";
    public final static String SOAP_HEADER_GET_TEXT_TRANSACTION = BASE_TRANSACTION_SERVICE + "/ov1";
    public final static String SOAP_HEADER_GET_TRANSACTION_STATISTICS_BY_ID = BASE_TRANSACTION_SERVICE + "/wv1";

    public final static String SOAP_HEADER_GET_FILE_TYPES = BASE_DECODE_SERVICE + "/GetFileTypeList";

    /**
     * These three headers are attached to every typed method in GdServerApi. They declare the body
     * as UTF-8 XML, so the converter that writes the request models must write UTF-8.
     */
    public final static String HEADER_CONTENT_TYPE = "Content-Type: text/xml; charset=utf-8";
    public final static String HEADER_EXPECT = "Expect: 100-continue";
    public final static String HEADER_CONNECTION = "Connection: Keep-Alive";


    /**
     * Each path starts with "/", so Retrofit resolves it from the root of the base URL's host.
     */
    public final static String UriContactService = "/Services/MobileContactService.svc";
    public final static String UriTransactionService = "/Services/MobileTransactionService.svc";
    public final static String UriDecodeService = "/Services/DecodeService.svc";
    public final static String UriDeviceService = "/Services/MobileDeviceService.svc";
    public final static String UriFacilityService = "/Services/MobileFacilityService.svc";


}
