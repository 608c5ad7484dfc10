// Stand-in for the obfuscated ML Kit barcode library (b.k.c.b.a = com.google.mlkit.vision.barcode, not served): d_2 stands for BarcodeScanning, the factory of scanners.
package b.k.c.b.a;

/**
 * Makes barcode scanners.
 */
public final class d_2 {

    private d_2() {
    }

    /** BarcodeScanning.getClient: a scanner that looks for every format. */
    public static b_2 a() {
        return new b_2();
    }
}
