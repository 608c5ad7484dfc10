// Stand-in for the obfuscated ML Kit barcode library (b.k.c.b.a = com.google.mlkit.vision.barcode, not served): b_2 stands for BarcodeScanner; it decodes with ZXing (com.google.zxing:core).
package b.k.c.b.a;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Finds the barcodes in a picture, of every format, off the main thread.
 */
public class b_2 {

    private static final Executor SCANS = Executors.newCachedThreadPool();

    b_2() {
    }

    /**
     * BarcodeScanner.process: the barcodes found in the picture (an empty list when there are
     * none). Success and failure listeners added without an executor run on the main thread.
     */
    public Task<List<a_2>> A(final b.k.c.b.b.a_2 image) {
        final TaskCompletionSource<List<a_2>> result = new TaskCompletionSource<>();
        SCANS.execute(() -> {
            try {
                result.setResult(scan(image.getBitmap()));
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    private static List<a_2> scan(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        List<a_2> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints)) {
                barcodes.add(new a_2(result.getText()));
            }
        } catch (NotFoundException e) {
            // no barcode in the picture
        }
        return barcodes;
    }
}
