package com.gd.ebridge.peripherals.barcodeScanner

/**
 * Values are distinct powers of two (1, 2, 4 ... 4096), so formats can be OR-ed into one mask,
 * e.g. Code128 | QrCode = 257.
 */
enum class BarcodeFormat(val value: Int) {
    /**
     * AllFormats is 0 and sets no bit.
     */
    AllFormats(0),

    /** Barcode format constant for Code 128.  */
    Code128(1),

    /** Barcode format constant for Code 39.  */
    Code39(2),

    Code98(4),

    /** Barcode format constant for Codabar.  */
    Codabar(8),

    /** Barcode format constant for Data Matrix.  */
    DataMatrix(16),

    /** Barcode format constant for EAN-13.  */
    Ean13(32),

    /** Barcode format constant for EAN-8.  */
    Ean8(64),

    /** Barcode format constant for ITF (Interleaved Two-of-Five).  */
    Itf(128),

    /** Barcode format constant for QR Code.  */
    QrCode(256),

    /** Barcode format constant for UPC-A.  */
    UpcA(512),

    /** Barcode format constant for UPC-E.  */
    UpcE(1024),

    /** Barcode format constant for PDF-417.  */
    Pdf417(2048),

    /** Barcode format constant for AZTEC.  */
    Aztec(4096);

    companion object {

    }

}
