// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode, not served): BarcodeScanning, the factory of scanners.
package com.google.mlkit.vision.barcode;

/**
 * Makes barcode scanners.
 */
public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    /** A scanner that looks for every format. */
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
