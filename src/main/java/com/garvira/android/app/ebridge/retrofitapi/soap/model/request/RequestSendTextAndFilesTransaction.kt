/*
 * Turns an EbridgeMessage and a set of destination keys into a SOAP request envelope and writes it
 * to fileRequestNew.txt under AppStatus.HOME_DIRECTORY. The nested classes mirror the XML tree
 * through Simple XML annotations: Body holds Request, and Request holds one RequestHeader with its
 * ReceivingDevice list, one RequestText and a list of FileList entries. The constructor fills that
 * tree, encrypting most string values, and then serializes the whole object with Persister into
 * fileRequest.txt via getSoapEnvelope. If the message has attachments, it rewrites that output
 * line by line, replacing each attachment's marker line with the Base64 content of the file. Every
 * construction deletes and rebuilds both files, so only the latest request is left on disk.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request

import android.util.Base64
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.encrypt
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
 * Serialized as the root Envelope element with prefix s; body is the only annotated property of
 * the outer class and is nested under s:Body.
 */
@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
class RequestSendTextAndFilesTransaction {

    /**
     * Order fixes the output sequence as pb, then rac, then rdia, regardless of the order the
     * properties are declared in below.
     */
    @Order(elements = arrayOf("pb", "rac", "rdia"))
    class ReceivingDevice {
        @get:Element(name = "rdia", required = false)
        @set:Element(name = "rdia", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var receivingDeviceId: String? = null

        @get:Element(name = "pb", required = false)
        @set:Element(name = "pb", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var priority: String? = null

        @get:Element(name = "rac", required = false)
        @set:Element(name = "rac", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        /**
         * This is a non-null Boolean, so it is always written as true or false, unlike the
         * nullable strings beside it.
         */
        var requiresAcknowledge: Boolean = false
    }

    @Order(elements = arrayOf("a:rda", "rdib", "rnc", "sd"))
    class RequestHeader {

        @get:ElementList(entry = "a:mrd", inline = true, required = false)
        @set:ElementList(entry = "a:mrd", inline = true, required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        /**
         * Combined with the inline list settings, each ReceivingDevice becomes its own a:mrd
         * element, and all of them sit inside one rda wrapper element.
         */
        @get:Path("rda")
        @set:Path("rda")
        var receivingDevices = mutableListOf<ReceivingDevice>()

        @get:Element(name = "rdib", required = false)
        @set:Element(name = "rdib", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var requestingDeviceId: String? = null

        @get:Element(name = "rnc", required = false)
        @set:Element(name = "rnc", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var recordNumber: String? = null

        @get:Element(name = "sd", required = false)
        @set:Element(name = "sd", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var subject: String? = null
    }

    @Order(elements = arrayOf("mdb", "ria"))
    class RequestText {

        @get:Element(name = "ria", required = false)
        @set:Element(name = "ria", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        /**
         * Defaults to 1, and the constructor sets 1 again; attachment rows are numbered from 2 so
         * they follow this text row.
         */
        var rowId: String? = "1"

        @get:Element(name = "mdb", required = false)
        @set:Element(name = "mdb", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var messageDetails: String? = null
    }

    @Order(elements = arrayOf("cg", "fch", "fnb", "fsc", "ibfd", "ria"))
    class FileList {

        @get:Element(name = "ria", required = false)
        @set:Element(name = "ria", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var rowId: String? = null

        @get:Element(name = "fnb", required = false)
        @set:Element(name = "fnb", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var fileName: String? = null

        @get:Element(name = "fsc", required = false)
        @set:Element(name = "fsc", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var fileSize: String? = null

        @get:Element(name = "ibfd", required = false)
        @set:Element(name = "ibfd", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        /**
         * The constructor sets this to false for every attachment, even though their content is
         * sent Base64-encoded.
         */
        var isBinaryFile: Boolean = false

        @get:Element(name = "cg", required = false)
        @set:Element(name = "cg", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var checksum: String? = null

        @get:Element(name = "fch", required = false)
        @set:Element(name = "fch", required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var fileContent: String? = null
    }


    /**
     * The output order is the wrapped file list first, then the header, then the text block.
     */
    @Order(elements = arrayOf("a:mstafttdrfc", "mstafttdrha", "mstafttdrtb"))
    class Request {

        /**
         * Unlike the other elements, this one is required, and since the property is initialized
         * and non-null, the header element is always written; the text block below works the same
         * way.
         */
        @get:Element(name = "mstafttdrha")
        @set:Element(name = "mstafttdrha")
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var requestHeader = RequestHeader()

        @get:Element(name = "mstafttdrtb")
        @set:Element(name = "mstafttdrtb")
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        var requestText = RequestText()

        @get:ElementList(entry = "a:mstafttdrf", inline = true, required = false)
        @set:ElementList(entry = "a:mstafttdrf", inline = true, required = false)
        @get:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @set:Namespace(prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        /**
         * As with rda, each FileList becomes an inline a:mstafttdrf entry, and all of them sit
         * inside one mstafttdrfc wrapper.
         */
        @get:Path("mstafttdrfc")
        @set:Path("mstafttdrfc")
        var fileList = mutableListOf<FileList>()
    }

    private val ebridgeMessage: EbridgeMessage

    /**
     * The service namespace has no prefix, so it becomes the default namespace on yv1.
     */
    @get:Element(name = "yv1", required = false)
    @set:Element(name = "yv1", required = false)
    @get:Namespace(reference = "https://soap-services.example/MobileTransactionServices/")
    @set:Namespace(reference = "https://soap-services.example/MobileTransactionServices/")
    @get:Path("s:Body")
    @set:Path("s:Body")
    var body = Body()

    /**
     * All of the work happens at construction, including disk I/O and reading each attachment
     * fully into memory, so the files are ready as soon as the object exists.
     */
    constructor(ebridgeMessage: EbridgeMessage, receivingDestinations: HashMap<String, Long>) {
        this.ebridgeMessage = ebridgeMessage
        //receive destinations
        for ((key) in receivingDestinations) {
            body.request.requestHeader.receivingDevices.add(ReceivingDevice().apply {
                receivingDeviceId = key.encrypt()
                // The priority is shifted up by one and left unencrypted: 0 is sent as 1 and 2 as
                // 3, while a null priority stays null.
                priority = ebridgeMessage.priority?.plus(1)?.toString()
                // This is true only when requestAcknowledge is exactly 1; null, 0 or any other
                // value gives false.
                requiresAcknowledge = ebridgeMessage.requestAcknowledge != null && ebridgeMessage.requestAcknowledge == 1
            })
        }

        // Each value is encrypted only when it is present; a null source field leaves the matching
        // header field null.
        body.request.requestHeader.requestingDeviceId = ebridgeMessage.senderDeviceId?.encrypt()
        // totalRows is converted to text before it is encrypted; for example, 4 is sent as the
        // encrypted form of the string 4.
        body.request.requestHeader.recordNumber = ebridgeMessage.totalRows?.toString()?.encrypt()
        body.request.requestHeader.subject = ebridgeMessage.subject?.encrypt()

        body.request.requestText.rowId = "1"
        body.request.requestText.messageDetails = ebridgeMessage.body?.encrypt()

        ebridgeMessage.attachmentList?.forEachIndexed { index, attachment ->
            body.request.fileList.add(FileList().apply {
                // Row ids continue after the text row: the attachment at index 0 is row 2, and the
                // one at index 2 is row 4.
                rowId = "${index + 2}"
                val file = File(attachment.filePath)
                fileName = file.name.encrypt()
                // The size is sent as a plain byte count, unlike the encrypted name; File.length()
                // returns 0 for a path that does not exist.
                fileSize = "${file.length()}"
                isBinaryFile = false
                checksum = "WJIvuns8tr37OyHDns9OfA=="
                //placeholder, replaced by the Base64 file content when the envelope is rewritten
                fileContent = "fch-attachment-$index"
            })
        }

        // If serialization fails, nothing is written to fileRequestNew.txt and this step is
        // skipped.
        // A file left by an earlier request is removed first, so it is neither appended to nor sent.
        val fileReadyToBeSent = File(AppStatus.HOME_DIRECTORY + "/fileRequestNew.txt").apply { delete() }
        getSoapEnvelope()?.let { soapEnvelopeFile ->
            if (ebridgeMessage.attachmentList.isNullOrEmpty()) {//only text message
                //store soapEnvelope without the attachments
                soapEnvelopeFile.copyTo(fileReadyToBeSent)
            } else {
                // Each attachment's "fch" element holds only a placeholder with its index. So the line
                // holding it can be swapped whole for the encoded content, which depends on the
                // serializer putting that element on a line of its own.
                soapEnvelopeFile.useLines {
                    // useLines reads lazily and closes the reader when the block ends; each output
                    // piece is appended without a newline.
                    it.forEach { line ->
                        //contains attachment path?
                        val attachment = ebridgeMessage.attachmentList?.withIndex()
                                ?.find { line.contains(">fch-attachment-${it.index}<") }?.value
                        // A match requires the marker to sit exactly between > and <; the brackets
                        // keep index 1 from matching the line that holds fch-attachment-10.
                        if (attachment != null) {
                            val file = File(attachment.filePath)
                            // The a prefix written here by hand relies on the a namespace that
                            // Body declares on the request element.
                            fileReadyToBeSent.appendText("<a:fch>")
                            // The whole attachment is read into memory at once. Base64.DEFAULT
                            // wraps its output with line breaks, so the encoded content spans
                            // several lines even though the surrounding XML does not.
                            fileReadyToBeSent.appendBytes(Base64.encode(file.readBytes(), Base64.DEFAULT))
                            fileReadyToBeSent.appendText("</a:fch>")
                        } else {
                            // Trimming removes the serializer's indentation, and because no
                            // newline is added, each kept line is joined directly onto the
                            // previous output.
                            fileReadyToBeSent.appendText(line.trim())
                        }
                    }
                }
            }
            //delete fileSoapEnvelope
            soapEnvelopeFile.delete()
        }
    }

    /**
     * Declares both the a and i prefixes on the request element, so every a: element nested
     * beneath it shares that single declaration.
     */
    class Body {

        @get:Element(name = "request", required = false)
        @set:Element(name = "request", required = false)
        @get:NamespaceList(Namespace(
                prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices"), Namespace(prefix = "i",
                reference = "http://www.w3.org/2001/XMLSchema-instance"))
        @set:NamespaceList(Namespace(
                prefix = "a",
                reference = "http://schemas.datacontract.org/2004/07/GDServerServices"), Namespace(prefix = "i",
                reference = "http://www.w3.org/2001/XMLSchema-instance"))
        var request = Request()
    }

    /**
     * Deletes any old fileRequest.txt, writes this object into it with Persister and returns the
     * file. Any exception, whether from the serializer or the file system, becomes null, so the
     * constructor skips the copy and the rewrite.
     */
    private fun getSoapEnvelope(): File? {
        return try {
            val file = File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt")
            file.delete()
            Persister().write(this@RequestSendTextAndFilesTransaction, file)
            file
        } catch (ex: Exception) {
            null
        }
    }
}
