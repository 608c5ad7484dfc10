// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode, not served): BarcodeScannerOptions and its Builder.
package com.google.mlkit.vision.barcode;

/**
 * Which barcode formats a scanner looks for (the library's format numbers, such as 512 for UPC-A
 * and 1024 for UPC-E). The app builds these but gives them to no scanner (BarcodeScanning.getClient() takes none).
 */
public class BarcodeScannerOptions {

    private final int[] formats;

    private BarcodeScannerOptions(int[] formats) {
        this.formats = formats;
    }

    /** Builds the options. */
    public static class Builder {

        private int[] formats = new int[0];

        /** The formats to look for. */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = new int[moreFormats.length + 1];
            formats[0] = format;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            return this;
        }

        /** The options with the formats set. */
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats.clone());
        }
    }
}
