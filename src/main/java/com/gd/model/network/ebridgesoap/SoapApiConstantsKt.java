/*
 * Holds the string constants used to build and send SOAP 1.1 requests: complete HTTP header lines,
 * SOAPAction values for each service, XML namespace prefixes and URIs, the envelope root element,
 * and the endpoint paths of the services. Every member is a compile-time String constant, so Java
 * callers copy the value in when they are compiled and must be recompiled after any change here.
 */
package com.gd.model.network.ebridgesoap;

public final class SoapApiConstantsKt {
    /**
     * Each BASE_ value is a whole header line built from "SOAPAction: ", then the REFERENCE_
     * namespace of the same service, then the interface name, so BASE_CONTACT_SERVICE equals
     * "SOAPAction: " + REFERENCE_CONTACT_SERVICE + "IMobileContactService". The strings are
     * written out in full rather than joined, so changing one REFERENCE_ value means editing the
     * matching BASE_ and SOAP_HEADER_ values by hand.
     */
    public static final String BASE_CONTACT_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService";
    /**
     * The decode service strings use http and the other services use https; the scheme is part of
     * the action and namespace text here, not of the connection, so keep it as written.
     */
    public static final String BASE_DECODE_SERVICE = "SOAPAction: http://GD.GDServer.Services/DecodeServices/IDecodeService";
    public static final String BASE_DEVICE_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService";
    public static final String BASE_TRANSACTION_SERVICE = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService";
    /**
     * HEADER_ values are full "Name: value" lines, in the same form as the SOAPAction lines, for a
     * UTF-8 XML body sent over a kept-alive connection.
     */
    public static final String HEADER_CONNECTION = "Connection: Keep-Alive";
    public static final String HEADER_CONTENT_TYPE = "Content-Type: text/xml; charset=utf-8";
    public static final String HEADER_EXPECT = "Expect: 100-continue";
    /**
     * Scheme prefixes ending in "//"; the Uri constants below begin with "/" and go straight after
     * the host, as in HTTPS + host + UriDeviceService.
     */
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String PREFIX_A = "a";
    public static final String PREFIX_B = "b";
    public static final String PREFIX_C = "c";
    public static final String PREFIX_I = "i";
    public static final String PREFIX_S = "s";
    public static final String REFERENCE_CONTACT_SERVICE = "https://GD.GDServer.Services/MobileContactServices/";
    public static final String REFERENCE_DECODE_SERVICE = "http://GD.GDServer.Services/DecodeServices/";
    public static final String REFERENCE_DEVICE_SERVICE = "https://GD.GDServer.Services/MobileDeviceServices/";
    /**
     * Data-contract namespaces: A for the server's own types, B for generic collection types, C
     * for serialized arrays.
     */
    public static final String REFERENCE_NAMESPACE_A = "http://schemas.datacontract.org/2004/07/GDServerServices";
    public static final String REFERENCE_NAMESPACE_B = "http://schemas.datacontract.org/2004/07/System.Collections.Generic";
    public static final String REFERENCE_NAMESPACE_C = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    /**
     * The standard XML Schema instance namespace, which holds attributes such as type and nil.
     */
    public static final String REFERENCE_NAMESPACE_I = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String REFERENCE_TRANSACTION_SERVICE = "https://GD.GDServer.Services/MobileTransactionServices/";
    /**
     * Local name and namespace of the SOAP 1.1 Envelope, the root element of a SOAP message.
     */
    public static final String ROOT_NAME = "Envelope";
    public static final String ROOT_REFERENCE = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Each SOAP_HEADER_ value is its service's BASE_ value plus "/" and an operation name. The
     * text after the last slash is sent to the server as it stands, and the constant's name is
     * only a local label for it.
     */
    public static final String SOAP_HEADER_AUTHENTICATE = "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService/av2";
    public static final String SOAP_HEADER_DOWNLOAD_FORM_TEMPLATE = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0095";
    public static final String SOAP_HEADER_GET_ACTION_BUTTON_IMAGE = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0044";
    public static final String SOAP_HEADER_GET_CONFIG = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0018";
    public static final String SOAP_HEADER_GET_DESTINATION_LIST_BY_ID = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0001";
    public static final String SOAP_HEADER_GET_FILE_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/rv1";
    /**
     * This one builds on the http decode base, and its operation name is a readable word instead
     * of a short code.
     */
    public static final String SOAP_HEADER_GET_FILE_TYPES = "SOAPAction: http://GD.GDServer.Services/DecodeServices/IDecodeService/GetFileTypeList";
    public static final String SOAP_HEADER_GET_LIVE_STREAMING_SETTING = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0053";
    public static final String SOAP_HEADER_GET_PENDING_TRANSACTIONS = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/nv1";
    public static final String SOAP_HEADER_GET_TEXT_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/ov1";
    public static final String SOAP_HEADER_GET_TRANSACTION_STATISTICS_BY_ID = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/wv1";
    public static final String SOAP_HEADER_REGISTRATION_TOKEN = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hv1";
    public static final String SOAP_HEADER_SEND_FILE_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/mv1";
    public static final String SOAP_HEADER_SEND_MESSAGE_OPENED_STATUS_BY_ID = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/tv1";
    public static final String SOAP_HEADER_SEND_MESSAGE_RECEIVED_STATUS_BY_ID = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/sv1";
    public static final String SOAP_HEADER_SEND_MESSAGE_REVIEWED_STATUS_BY_ID = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/uv1";
    public static final String SOAP_HEADER_SEND_REMOVE_REGISTRATION_TOKEN = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/iv1";
    public static final String SOAP_HEADER_SEND_TEXT_AND_FILE_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/yv1";
    public static final String SOAP_HEADER_SEND_TEXT_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/kv1";
    public static final String SOAP_HEADER_SEND_UPDATE_DEVICE_INFO = "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0013";
    public static final String SOAP_HEADER_SIGN_OUT = "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService/hid1020";
    public static final String SOAP_HEADER_START_TRANSACTION = "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/jv1";
    /**
     * Endpoint paths relative to the server root, one per service; UriFacilityService has no
     * BASE_, REFERENCE_ or SOAP_HEADER_ counterpart in this class.
     */
    public static final String UriContactService = "/Services/MobileContactService.svc";
    public static final String UriDecodeService = "/Services/DecodeService.svc";
    public static final String UriDeviceService = "/Services/MobileDeviceService.svc";
    public static final String UriFacilityService = "/Services/MobileFacilityService.svc";
    public static final String UriTransactionService = "/Services/MobileTransactionService.svc";
}
