// Stand-in for the obfuscated ML Kit barcode library (b.k.c.b.a = com.google.mlkit.vision.barcode, not served): a_2 stands for Barcode, one barcode found in a picture.
package b.k.c.b.a;

/**
 * One barcode found in a picture.
 */
public class a_2 {

    private final String rawValue;

    a_2(String rawValue) {
        this.rawValue = rawValue;
    }

    /** Barcode.getRawValue: the text the barcode encodes. */
    public String a() {
        return rawValue;
    }
}
