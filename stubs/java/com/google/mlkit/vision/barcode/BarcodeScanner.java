// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode, not served): BarcodeScanner; it decodes with ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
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
public class BarcodeScanner {

    private static final Executor SCANS = Executors.newCachedThreadPool();

    BarcodeScanner() {
    }

    /**
     * The barcodes found in the picture (an empty list when there are
     * none). Success and failure listeners added without an executor run on the main thread.
     */
    public Task<List<Barcode>> process(final InputImage image) {
        final TaskCompletionSource<List<Barcode>> result = new TaskCompletionSource<>();
        SCANS.execute(() -> {
            try {
                result.setResult(scan(image.getBitmap()));
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    private static List<Barcode> scan(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints)) {
                barcodes.add(new Barcode(result.getText()));
            }
        } catch (NotFoundException e) {
            // no barcode in the picture
        }
        return barcodes;
    }
}
