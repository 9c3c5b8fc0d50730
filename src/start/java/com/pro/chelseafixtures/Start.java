package com.pro.chelseafixtures;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.pro.chelseafixtures.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the web stand-in on the sample site, MainActivity from its launcher
 * intent in Robolectric, and the first screen, once the news has loaded and the splash has gone,
 * written to target/start.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Web {

	@Test
	public void firstScreen() throws IOException {
		MainActivity main = Web.start();
		Web.waitFor(() -> {
			ListView news = (ListView) main.findViewById(R.id.lvBreaking);
			return news.getAdapter() != null && !news.getAdapter().isEmpty()
					&& main.findViewById(R.id.rlads).getVisibility() == View.GONE;
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/start.png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The first screen: " + file);
	}
}
