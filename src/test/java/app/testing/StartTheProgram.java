/*
 * Runs the app once against a freshly started replacement back end and reports where it lands.
 * AppDriver points the app at that back end, starts the launch screen and follows the screen it
 * opens. The test then names that screen and its fragments on standard output and draws its window
 * into a PNG. The back end is stopped in a finally block, so it is stopped even when a step
 * throws.
 */
package app.testing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dsi.v2.ui.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackEnd;

/**
 * The start command (see README): starts the replacement back end, launches StartActivity as the
 * launcher does, follows the screens it opens, prints the screen reached and saves a screenshot of
 * it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheProgram {

    @Test
    public void start() throws Exception {
        BackEnd server = BackEnd.start();
        try {
            new AppDriver(server);
            // follow throws an AssertionError when the launch screen opened nothing, so from here
            // on a second screen exists.
            Activity screen = AppDriver.follow(AppDriver.start(StartActivity.class, null));
            // Runs the main looper for 500 ms so that posted fragment transactions and layout
            // settle before the fragments are listed and the window is measured.
            AppDriver.idle();
            StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName());
            if (screen instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    shown.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
            System.out.println("Back end at http://127.0.0.1:" + server.port() + "; screen reached: " + shown);
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and createBitmap throws if either
            // size is zero; the class's NATIVE graphics mode is what lets draw render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            // The relative path is resolved against the working directory, and the target
            // directory must already exist or the stream constructor throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
