/*
 * Builds a SOAP envelope for Simple XML that opens a transaction. The constructor copies fields
 * from an EbridgeMessage into the nested Request. It passes the sender device id, total row count
 * and subject through EncryptionKt.encryptString and reduces the acknowledge value to a boolean.
 * The outer class places the Request as element jv1 inside s:Body under the transaction services
 * namespace. @Order writes the Request's elements a to e in sequence, and the constructor leaves
 * the call id null.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import com.gd.model.entity.EbridgeMessage;

import com.gd.utils.EncryptionKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "Envelope")
public final class RequestStartTransaction {
  public Request request;

  @Element(name = "jv1", required = false)
  @Namespace(reference = "https://services.backend.example/MobileTransactionServices/")
  @Path("s:Body")
  public final Request getRequest() {
    return this.request;
  }

  @Element(name = "jv1", required = false)
  @Namespace(reference = "https://services.backend.example/MobileTransactionServices/")
  @Path("s:Body")
  public final void setRequest(Request request) {
    this.request = request;
  }

  public RequestStartTransaction(EbridgeMessage ebridgeMessage) {
    this.request = new Request();

    // The call id is set to null explicitly, so element a carries no value taken from the message.
    this.request.setCallId(null);

    String senderDeviceId = ebridgeMessage.getSenderDeviceId();
    this.request.setEncryptedSenderDeviceId(
        senderDeviceId != null ? EncryptionKt.encryptString(senderDeviceId) : null);

    // The row count becomes decimal text before it is transformed into element c; for example, 3
    // rows become the text 3.
    this.request.setEncryptedRecordNumber(
        EncryptionKt.encryptString(String.valueOf(ebridgeMessage.getTotalRows())));

    // Only an exact value of 1 sets the flag; null, 0 and 2 all give false, which is also the
    // primitive default.
    Integer requestAcknowledge = ebridgeMessage.getRequestAcknowledge();
    this.request.setRequiresAcknowledge(
        requestAcknowledge != null && requestAcknowledge.intValue() == 1);

    String subject = ebridgeMessage.getSubject();
    this.request.setEncryptedSubject(subject != null ? EncryptionKt.encryptString(subject) : null);
  }

  /**
   * Elements a to e are written in this order, whatever order the accessors appear in.
   */
  @Order(elements = {"a", "b", "c", "d", "e"})
  public static final class Request {
    public String callId;
    public String encryptedSenderDeviceId;
    public String encryptedRecordNumber;
    // Because this field is a primitive, element d always holds true or false, unlike the nullable
    // String fields.
    public boolean requiresAcknowledge;
    public String encryptedSubject;

    @Element(name = "a", required = false)
    public final String getCallId() {
      return this.callId;
    }

    @Element(name = "a", required = false)
    public final void setCallId(String callId) {
      this.callId = callId;
    }

    @Element(name = "b", required = false)
    public final String getEncryptedSenderDeviceId() {
      return this.encryptedSenderDeviceId;
    }

    @Element(name = "b", required = false)
    public final void setEncryptedSenderDeviceId(String encryptedSenderDeviceId) {
      this.encryptedSenderDeviceId = encryptedSenderDeviceId;
    }

    @Element(name = "c", required = false)
    public final String getEncryptedRecordNumber() {
      return this.encryptedRecordNumber;
    }

    @Element(name = "c", required = false)
    public final void setEncryptedRecordNumber(String encryptedRecordNumber) {
      this.encryptedRecordNumber = encryptedRecordNumber;
    }

    @Element(name = "d", required = false)
    public final boolean getRequiresAcknowledge() {
      return this.requiresAcknowledge;
    }

    @Element(name = "d", required = false)
    public final void setRequiresAcknowledge(boolean requiresAcknowledge) {
      this.requiresAcknowledge = requiresAcknowledge;
    }

    @Element(name = "e", required = false)
    public final String getEncryptedSubject() {
      return this.encryptedSubject;
    }

    @Element(name = "e", required = false)
    public final void setEncryptedSubject(String encryptedSubject) {
      this.encryptedSubject = encryptedSubject;
    }
  }
}
