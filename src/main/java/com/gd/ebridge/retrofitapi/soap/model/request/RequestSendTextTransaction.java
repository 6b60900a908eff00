/*
 * Builds a SOAP envelope for Simple XML that carries one text transaction. The constructor reads
 * an EbridgeMessage and runs the body, total row count, receiver device id and transaction id
 * through EncryptionKt.encryptString. It stores those in the nested Request along with a shifted
 * priority and a fixed row id and type. The outer class places that Request as element kv1 inside
 * s:Body under the transaction services namespace. The Request's annotated getter and setter pairs
 * map each value to one of the elements a to g.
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
public final class RequestSendTextTransaction {
  /**
   * Built fresh by the constructor; Simple XML maps it through the accessor pair below, which must
   * carry identical annotations because Simple XML matches a getter with its setter to form one
   * element.
   */
  public Request request;

  @Element(name = "kv1", required = false)
  @Namespace(reference = "https://services.backend.example/MobileTransactionServices/")
  @Path("s:Body")
  public final Request getRequest() {
    return this.request;
  }

  @Element(name = "kv1", required = false)
  @Namespace(reference = "https://services.backend.example/MobileTransactionServices/")
  @Path("s:Body")
  public final void setRequest(Request request) {
    this.request = request;
  }

  public RequestSendTextTransaction(EbridgeMessage ebridgeMessage) {
    this.request = new Request();

    // Each nullable source value is checked first, so a missing value leaves its field null
    // instead of being passed to encryptString.
    String body = ebridgeMessage.getBody();
    this.request.setEncryptedMessageDetails(body != null ? EncryptionKt.encryptString(body) : null);

    // The count becomes decimal text before it is transformed; for example, 12 rows become the
    // text 12, which is then passed to encryptString.
    Integer totalRows = ebridgeMessage.getTotalRows();
    this.request.setEncryptedTotalRows(
        totalRows != null ? EncryptionKt.encryptString(String.valueOf(totalRows.intValue())) : null);

    // priority is sent incremented by one
    Integer priority = ebridgeMessage.getPriority();
    // For example, a priority of 0 goes out as 1 and a priority of 4 as 5; unlike its neighbours,
    // this value is sent as plain text.
    this.request.setPriority(priority != null ? String.valueOf(priority.intValue() + 1) : null);

    String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
    this.request.setEncryptedReceiverDeviceId(
        receiverDeviceId != null ? EncryptionKt.encryptString(receiverDeviceId) : null);

    // These repeat the Request field defaults, so a Request built here and one created empty carry
    // the same row id and type.
    this.request.setRowId("1");
    this.request.setTransactionType("TTT");

    String transactionId = ebridgeMessage.getTransactionId();
    this.request.setEncryptedTransactionId(
        transactionId != null ? EncryptionKt.encryptString(transactionId) : null);
  }

  @Order(elements = {"a", "b", "c", "d", "e", "f", "g"})
  public static final class Request {

    // These defaults keep both values set for Request objects created without the outer
    // constructor.
    public String rowId = "1";
    public String transactionType = "TTT";

    @Element(name = "a", required = false)
    public final String getEncryptedMessageDetails() {
      return this.encryptedMessageDetails;
    }

    @Element(name = "a", required = false)
    public final void setEncryptedMessageDetails(String encryptedMessageDetails) {
      this.encryptedMessageDetails = encryptedMessageDetails;
    }

    @Element(name = "b", required = false)
    public final String getEncryptedTotalRows() {
      return this.encryptedTotalRows;
    }

    @Element(name = "b", required = false)
    public final void setEncryptedTotalRows(String encryptedTotalRows) {
      this.encryptedTotalRows = encryptedTotalRows;
    }

    @Element(name = "c", required = false)
    public final String getPriority() {
      return this.priority;
    }

    @Element(name = "c", required = false)
    public final void setPriority(String priority) {
      this.priority = priority;
    }

    @Element(name = "d", required = false)
    public final String getEncryptedReceiverDeviceId() {
      return this.encryptedReceiverDeviceId;
    }

    @Element(name = "d", required = false)
    public final void setEncryptedReceiverDeviceId(String encryptedReceiverDeviceId) {
      this.encryptedReceiverDeviceId = encryptedReceiverDeviceId;
    }

    @Element(name = "e", required = false)
    public final String getRowId() {
      return this.rowId;
    }

    @Element(name = "e", required = false)
    public final void setRowId(String rowId) {
      this.rowId = rowId;
    }

    @Element(name = "f", required = false)
    public final String getTransactionType() {
      return this.transactionType;
    }

    @Element(name = "f", required = false)
    public final void setTransactionType(String transactionType) {
      this.transactionType = transactionType;
    }

    @Element(name = "g", required = false)
    public final String getEncryptedTransactionId() {
      return this.encryptedTransactionId;
    }

    @Element(name = "g", required = false)
    public final void setEncryptedTransactionId(String encryptedTransactionId) {
      this.encryptedTransactionId = encryptedTransactionId;
    }

    // These back elements a, b, c, d and g; they start null and stay null when the matching source
    // value is missing.
    public String encryptedMessageDetails;
    public String encryptedTotalRows;
    public String priority;
    public String encryptedReceiverDeviceId;
    public String encryptedTransactionId;
  }
}
