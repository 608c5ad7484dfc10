// Stand-in for the obfuscated ML Kit barcode library (b.k.c.b.a = com.google.mlkit.vision.barcode, not served): c_2 stands for BarcodeScannerOptions, c_2.a_2 for its Builder.
package b.k.c.b.a;

/**
 * Which barcode formats a scanner looks for (the library's format numbers, such as 512 for UPC-A
 * and 1024 for UPC-E). The app builds these but gives them to no scanner (d_2.a() takes none).
 */
public class c_2 {

    private final int[] formats;

    private c_2(int[] formats) {
        this.formats = formats;
    }

    /** BarcodeScannerOptions.Builder. */
    public static class a_2 {

        private int[] formats = new int[0];

        /** setBarcodeFormats. */
        public a_2 b(int format, int... moreFormats) {
            formats = new int[moreFormats.length + 1];
            formats[0] = format;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            return this;
        }

        /** build. */
        public c_2 a() {
            return new c_2(formats.clone());
        }
    }
}
