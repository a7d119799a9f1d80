package com.valsator.fm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valsator.fm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test: surefire runs it only when named): starts the replacement
 * backend, launches SplashActivity as a launcher tap would, follows the app's own flow as a user
 * (agreement confirmed, permissions granted), then prints what the screen shows and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        waitUntil("the opera albums", () -> texts(main.getWindow().getDecorView()).contains("贵妃醉酒"));
        settle(2000); // the album covers arrive from the server through Glide
        View screen = main.getWindow().getDecorView();
        System.out.println("Server: " + System.getProperty("fm.server"));
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
