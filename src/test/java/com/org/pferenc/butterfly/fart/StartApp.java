/*
 * Renders the player screen to a PNG. With native graphics mode drawing real pixels, Main's whole
 * decor view is drawn into a bitmap of its own size after setup, written to target/player.png, and
 * the absolute path is printed.
 */
package com.org.pferenc.butterfly.fart;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: runs Main in Robolectric, its host, and draws its window to target/player.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
   @Test
   public void start() throws Exception {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      // Runs pending main-looper work first, so anything posted during setup is done before the
      // window is drawn.
      shadowOf(Looper.getMainLooper()).idle();
      final View window = main.getWindow().getDecorView();
      final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      final File file = new File("target/player.png");
      try (FileOutputStream out = new FileOutputStream(file)) {
         // PNG is lossless, so the quality of 100 does not change the output.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot of the player: " + file.getAbsolutePath());
   }
}
