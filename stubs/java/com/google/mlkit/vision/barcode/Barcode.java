// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode, not served): Barcode, one barcode found in a picture.
package com.google.mlkit.vision.barcode;

/**
 * One barcode found in a picture.
 */
public class Barcode {

    // The library's format numbers for UPC-A and UPC-E.
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;

    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The text the barcode encodes. */
    public String getRawValue() {
        return rawValue;
    }
}
