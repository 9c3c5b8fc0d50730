package com.pro.chelseafixtures;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pro.chelseafixtures.activity.AdmobManager;
import com.pro.chelseafixtures.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.WebStandIn;

/**
 * Test helpers: the web stand-in (on the sample site for each class that extends this one), the
 * app's start, and waiting for the network.
 */
public abstract class Web {
	public static final File SITE = new File("stubs/site");
	protected static HttpServer server;

	@BeforeClass
	public static void serveSite() throws IOException {
		server = serve(SITE);
	}

	@AfterClass
	public static void stopSite() {
		server.stop(0);
	}

	public static HttpServer serve(File folder) throws IOException {
		return WebStandIn.start(folder);
	}

	/** MainActivity from its launcher intent, with the interstitial allowed again. */
	public static MainActivity start() {
		AdmobManager.getInstance(RuntimeEnvironment.getApplication()).allowShowQCFull = true;
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.pro.chelseafixtures", "com.pro.chelseafixtures.activity.MainActivity");
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
