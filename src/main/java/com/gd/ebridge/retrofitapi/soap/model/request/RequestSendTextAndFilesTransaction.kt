/*
 * Builds a SOAP request that carries a message's text and its attached files, and writes it to
 * fileRequestNew.txt in FileStorage.directoryPath. The constructor copies fields of the
 * EbridgeMessage into a tree of nested classes, and Simple XML annotations map that tree onto the
 * envelope. getSoapEnvelope serializes the tree with a Persister into an intermediate
 * fileRequest.txt, in which each attachment's fch element still holds the file path.
 * AttachmentFileEncoder then streams that file line by line and swaps each such line for the
 * Base64 file content. The intermediate file is then deleted, so creating an instance is what
 * produces the output file.
 */
package com.gd.ebridge.retrofitapi.soap.model.request

import android.util.Base64

import com.gd.model.ebridge.ENET_ATTACHMENT
import com.gd.model.entity.EbridgeMessage

import core.app.data.storage.FileStorage
import core.base.text.encodeField

import java.io.File

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * The root element is s:Envelope; the class-level namespace supplies the s prefix that the Path
 * "s:Body" on the body property relies on.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
class RequestSendTextAndFilesTransaction(
    private val ebridgeMessage: EbridgeMessage,
    receivingDestinations: HashMap<String, Long>
) {

    /**
     * Serialized as yv1 nested under s:Body; because the element is not required, a null body
     * would simply be omitted.
     */
    @get:Element(name = "yv1", required = false)
    @get:Namespace(reference = "https://server.example/MobileTransactionServices/")
    @get:Path("s:Body")
    @set:Element(name = "yv1", required = false)
    @set:Namespace(reference = "https://server.example/MobileTransactionServices/")
    @set:Path("s:Body")
    var body = Body()

    init {
        // Only the keys of receivingDestinations are used, as device ids; the Long values are
        // ignored, and devices follow the HashMap's iteration order.
        for ((k, _) in receivingDestinations) {
            this.body.request.requestHeader.receivingDevices.add(
                ReceivingDevice().apply {
                    receivingDeviceId = k.encodeField()
                    // The stored priority is sent one higher, e.g. 0 becomes "1"; a null priority
                    // leaves pb out.
                    priority = ebridgeMessage.priority?.plus(1)?.toString()
                    // Only a requestAcknowledge of exactly 1 sets acknowledgement; null or any
                    // other value gives false.
                    requiresAcknowledge = ebridgeMessage.requestAcknowledge == 1
                }
            )
        }
        this.body.request.requestHeader.requestingDeviceId = ebridgeMessage.senderDeviceId?.encodeField()
        this.body.request.requestHeader.recordNumber = ebridgeMessage.totalRows?.toString()?.encodeField()
        this.body.request.requestHeader.subject = ebridgeMessage.subject?.encodeField()
        // The text block is always row "1", which is why attachment rows below start at 2.
        this.body.request.requestText.rowId = "1"
        this.body.request.requestText.messageDetails = ebridgeMessage.body?.encodeField()
        // With a null attachment list the loop is skipped, and the request is written without any
        // file entries.
        ebridgeMessage.attachmentList?.forEachIndexed { i, it ->
            this.body.request.fileList.add(
                FileList().apply {
                    val file = File(it.filePath)
                    // Row ids continue after the text row: the first attachment gets "2" and the
                    // second gets "3".
                    this.rowId = (i + 2).toString()
                    this.fileName = file.name.encodeField()
                    // File.length() returns 0 for a path that does not exist, so a missing
                    // attachment is still listed, with size "0".
                    this.fileSize = file.length().toString()
                    this.isBinaryFile = false
                    this.checksum = "WJIvuns8tr37OyHDns9OfA=="
                    // The path is a placeholder: AttachmentFileEncoder later finds it in the
                    // serialized line and replaces that line with the encoded bytes.
                    this.fileContent = it.filePath
                }
            )
        }
        // The old output is deleted first because the encoder branch only appends; without this,
        // content from an earlier request would precede the new envelope.
        val file = File(FileStorage.directoryPath + "/fileRequestNew.txt").apply { delete() }
        // If serialization failed, getSoapEnvelope returns null, nothing is written, and the
        // output file stays deleted.
        getSoapEnvelope()?.let {
            if (ebridgeMessage.attachmentList.isNullOrEmpty()) {
                // With no attachments there are no placeholders to replace, so the envelope is
                // copied as is, overwriting any existing file.
                it.copyTo(file, true)
            } else {
                val attachmentFileEncoder = AttachmentFileEncoder(file)
                it.inputStream().bufferedReader().forEachLine(attachmentFileEncoder)
            }
            // Removes the intermediate fileRequest.txt in both branches once the final file is
            // written.
            it.delete()
        }
    }

    /**
     * Appends each line of the serialized envelope to [target]; a line holding an
     * attachment path is replaced by the Base64 content of that file.
     */
    private inner class AttachmentFileEncoder(
        private val target: File
    ) : (String) -> Unit {
        /**
         * The whole matching line is replaced, so this relies on the Persister putting each fch
         * element on its own line. appendText adds no line breaks, so the output is a single line
         * with each line's surrounding whitespace removed.
         */
        override fun invoke(it: String) {
            it.apply {
                // Takes the first attachment whose path occurs anywhere in the line; lines that
                // match none fall through to the elvis branch below.
                ebridgeMessage.attachmentList?.find { attch -> this.contains(attch.filePath) }?.let { fileList ->
                    val attachedFile = File(fileList.filePath)
                    target.appendText("<a:fch>")
                    // Reads the whole attachment into memory before encoding, so its size is
                    // limited by available heap.
                    target.appendBytes(Base64.encode(attachedFile.readBytes(), Base64.DEFAULT))
                    target.appendText("</a:fch>")
                } ?: target.appendText(trim().trimEnd())
            }
        }
    }

    /**
     * The target file is deleted before writing; any exception during deletion or serialization is
     * swallowed and reported as null.
     */
    private fun getSoapEnvelope() = try {
        val file = File("${FileStorage.directoryPath}/fileRequest.txt").apply { this.delete() }
        Persister().write(this, file)
        file
    } catch (e: Exception) {
        null
    }

    /**
     * Wraps the request element so it lands inside yv1, with the a and i namespace prefixes
     * declared on it.
     */
    class Body {
        @get:Element(name = "request", required = false)
        @get:NamespaceList(
            Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
            Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        )
        @set:Element(name = "request", required = false)
        @set:NamespaceList(
            Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
            Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        )
        var request = Request()
    }

    /**
     * Request children are written as the file container first, then the header, then the message
     * text.
     */
    @Order(elements = ["a:mstafttdrfc", "mstafttdrha", "mstafttdrtb"])
    class Request {
        /**
         * The entries are inline, so each FileList becomes an a:mstafttdrf element placed directly
         * inside the mstafttdrfc path element, with no extra list wrapper.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Path(value = "mstafttdrfc")
        @get:ElementList(entry = "a:mstafttdrf", inline = true, required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Path(value = "mstafttdrfc")
        @set:ElementList(entry = "a:mstafttdrf", inline = true, required = false)
        var fileList: MutableList<FileList> = mutableListOf()

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "mstafttdrha")
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "mstafttdrha")
        var requestHeader = RequestHeader()

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "mstafttdrtb")
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "mstafttdrtb")
        var requestText = RequestText()
    }

    /**
     * The header writes the receiving device list first, then the requesting id, the record number
     * and the subject.
     */
    @Order(elements = ["a:rda", "rdib", "rnc", "sd"])
    class RequestHeader {
        /**
         * Each ReceivingDevice becomes an a:mrd element placed directly inside rda.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Path(value = "rda")
        @get:ElementList(entry = "a:mrd", inline = true, required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Path(value = "rda")
        @set:ElementList(entry = "a:mrd", inline = true, required = false)
        var receivingDevices: MutableList<ReceivingDevice> = mutableListOf()

        /**
         * Filled from totalRows; left null, and so omitted, when the message has none.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "rnc", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "rnc", required = false)
        var recordNumber: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "rdib", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "rdib", required = false)
        var requestingDeviceId: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "sd", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "sd", required = false)
        var subject: String? = null
    }

    @Order(elements = ["mdb", "ria"])
    class RequestText {
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "mdb", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "mdb", required = false)
        var messageDetails: String? = null

        /**
         * Defaults to "1", and init sets the same value again explicitly.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "ria", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "ria", required = false)
        var rowId: String? = "1"
    }

    /**
     * Each device's elements are written as priority, acknowledgement flag, then device id.
     */
    @Order(elements = ["pb", "rac", "rdia"])
    class ReceivingDevice {

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "pb", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "pb", required = false)
        var priority: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "rdia", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "rdia", required = false)
        var receivingDeviceId: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "rac", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "rac", required = false)
        var requiresAcknowledge: Boolean = false
    }

    /**
     * The element order puts fch second, so the Base64 content sits between the checksum and the
     * file name in the output.
     */
    @Order(elements = ["cg", "fch", "fnb", "fsc", "ibfd", "ria"])
    class FileList {
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "cg", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "cg", required = false)
        var checksum: String? = null

        /**
         * Holds a file path until serialization; after AttachmentFileEncoder runs, the output file
         * carries the Base64 bytes in its place.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "fch", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "fch", required = false)
        var fileContent: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "fnb", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "fnb", required = false)
        var fileName: String? = null

        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "fsc", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "fsc", required = false)
        var fileSize: String? = null

        /**
         * Numbered from 2 by attachment index, so it never collides with the text row's "1".
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "ria", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "ria", required = false)
        var rowId: String? = null

        /**
         * init sets this to false for every attachment, even though the content is sent
         * Base64-encoded.
         */
        @get:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @get:Element(name = "ibfd", required = false)
        @set:Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Element(name = "ibfd", required = false)
        var isBinaryFile: Boolean = false
    }
}
