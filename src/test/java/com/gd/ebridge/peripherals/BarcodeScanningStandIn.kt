/*
 * A Robolectric shadow for ML Kit's BarcodeScanning entry point. getClient ignores its options and
 * returns a scanner whose process overloads all return a task already completed with one barcode
 * built from the current seen text. Each process call reads seen at that moment, so a test sets it
 * before triggering a scan and a change takes effect on the next image.
 */
package com.gd.ebridge.peripherals

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.mlkit.AamvaBarcodeSource

/**
 * ML Kit's barcode client, whose detector is native code that does not run off a device: every
 * image shows the barcode whose text is [seen] (an AAMVA licence, read by [AamvaBarcodeSource]).
 */
@Implements(BarcodeScanning::class)
class BarcodeScanningStandIn {
    companion object {
        /**
         * Static state: every client reads it, and it keeps whatever value a previous test set
         * until it is changed.
         */
        var seen = ""

        @JvmStatic
        @Implementation
        fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
            // Tasks.forResult returns a task that is already complete, so success listeners get
            // the barcode without waiting on any detector.
            private fun found(): Task<List<Barcode>> = Tasks.forResult(listOf(Barcode(AamvaBarcodeSource(seen))))
            override fun process(image: InputImage) = found()
            override fun process(image: MlImage) = found()
            override fun process(bitmap: Bitmap, rotation: Int) = found()
            override fun process(image: Image, rotation: Int) = found()
            override fun process(image: Image, rotation: Int, matrix: Matrix) = found()
            override fun process(buffer: ByteBuffer, width: Int, height: Int, rotation: Int, format: Int) = found()
            // Reports the barcode-scanning detector type and no optional features; close has
            // nothing to release.
            override fun getDetectorType() = Detector.TYPE_BARCODE_SCANNING
            override fun getOptionalFeatures(): Array<Feature> = emptyArray()
            override fun close() {}
        }
    }
}
