/*
 * The Android device's part under Robolectric, and nothing of the game's: it starts Activities as
 * Android would, plays each sound for one second, has an accelerometer, and sends touches to the
 * current Activity's content view as MotionEvents. It reads the screen off the engine stand-in.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class Device {
	private static final long FRAME_MILLIS = 16;

	private final Context app = RuntimeEnvironment.getApplication();
	private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ActivityController<? extends Activity> controller;
	private int toasts;

	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(sensorManager).addSensor(accelerometer);
	}

	public Activity current() {
		return controller == null ? null : controller.get();
	}

	public BaseGameActivity game() {
		return (BaseGameActivity) current();
	}

	/** Starts an Activity from its Intent, as Android would, and ends the one it replaces. */
	public void launch(Intent intent) {
		final ActivityController<? extends Activity> previous = controller;
		if (previous != null) {
			previous.pause();
		}
		try {
			controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (previous != null) {
			previous.stop();
			if (previous.get().isFinishing()) {
				previous.destroy();
			}
		}
	}

	/** Follows the Activities that the current one started; returns what the device prints of it. */
	public String follow() {
		final StringBuilder out = new StringBuilder();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			launch(next);
			out.append("screen: ").append(current().getClass().getSimpleName()).append('\n');
		}
		// Unlike Android, which would resume the Activity below it in the back stack, a finishing
		// Activity leaves no screen here, because an earlier one that launch only stopped is never
		// brought back.
		if (controller != null && current().isFinishing()) {
			controller.pause().stop().destroy();
			controller = null;
			out.append("screen: none (the game finished)\n");
		}
		while (ShadowToast.shownToastCount() > toasts) {
			toasts++;
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return out.toString();
	}

	/** Lets the clock run: frames, physics and sounds, following screen changes as they come. */
	public String waitMillis(long millis) {
		final StringBuilder out = new StringBuilder();
		for (long waited = 0; waited < millis; waited += FRAME_MILLIS) {
			// Time passes only inside these calls, in slices of at most 16 ms on the main looper's
			// clock. Between calls to the device nothing runs, unlike a real device whose clock
			// keeps going.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MILLIS, millis - waited)));
			out.append(follow());
		}
		return out.toString();
	}

	private void touch(int action, long downTime, float x, float y) {
		final MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		current().dispatchTouchEvent(event);
		event.recycle();
	}

	public String tap(float x, float y) {
		final long downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, downTime, x, y);
		final String out = waitMillis(3 * FRAME_MILLIS);
		if (controller == null || out.contains("screen: ")) {
			return out;
		}
		touch(MotionEvent.ACTION_UP, downTime, x, y);
		return out + follow();
	}

	/** A down, ten moves a frame apart and some more, then an up: too slow for a click. */
	public String drag(float x1, float y1, float x2, float y2) {
		final long downTime = SystemClock.uptimeMillis();
		final StringBuilder out = new StringBuilder();
		touch(MotionEvent.ACTION_DOWN, downTime, x1, y1);
		for (int step = 1; step <= 10 && controller != null; step++) {
			out.append(waitMillis(2 * FRAME_MILLIS));
			touch(MotionEvent.ACTION_MOVE, downTime, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
		}
		if (controller != null) {
			touch(MotionEvent.ACTION_UP, downTime, x2, y2);
		}
		return out.append(follow()).toString();
	}

	public String key(int keyCode) {
		// Unlike a real device, which would still deliver the key-up, this one skips the key-up
		// when the key-down has already made the Activity finish.
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		if (!current().isFinishing()) {
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
		return follow();
	}

	/** Strong readings, swinging back and forth a frame apart: one shake. */
	public String shake() {
		final StringBuilder out = new StringBuilder();
		for (int reading = 0; reading < 4; reading++) {
			final float swing = reading % 2 == 0 ? 15 : -15;
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { swing, swing, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			out.append(waitMillis(FRAME_MILLIS));
		}
		return out.toString();
	}

	/** What the screen would show: the camera, then each child of the scene in order. */
	public String show() {
		final StringBuilder out = new StringBuilder();
		if (controller == null) {
			return "screen: none\n";
		}
		out.append("screen: ").append(current().getClass().getSimpleName()).append('\n');
		final Camera camera = game().getEngine().getCamera();
		out.append(String.format("camera: centre %.1f,%.1f zoom %.2f%n", camera.getCenterX(), camera.getCenterY(), camera.getZoomFactor()));
		final Scene scene = game().getEngine().getScene();
		describe(scene, "", out);
		for (Scene.ITouchArea area : scene.getTouchAreas()) {
			if (!scene.getChildren().contains(area)) {
				out.append("  touch area, not drawn: ").append(describe((Entity) area)).append('\n');
			}
		}
		if (scene.hasChildScene()) {
			out.append("pause menu open:\n");
			describe(scene.getChildScene(), "  ", out);
		}
		return out.toString();
	}

	private static void describe(Scene scene, String indent, StringBuilder out) {
		for (Entity child : scene.getChildren()) {
			out.append(indent).append("  ").append(describe(child));
			if (scene.getTouchAreas().contains(child)) {
				out.append(" [touch]");
			}
			out.append('\n');
		}
	}

	private static String describe(Entity entity) {
		Class<?> type = entity.getClass();
		while (type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		final StringBuilder out = new StringBuilder(type.getSimpleName());
		out.append(String.format(" x=%.1f y=%.1f", entity.getX(), entity.getY()));
		if (entity instanceof Shape) {
			final Shape shape = (Shape) entity;
			out.append(String.format(" w=%.1f h=%.1f rot=%.1f scale=%.2f,%.2f", shape.getWidth(), shape.getHeight(), shape.getRotation(), shape.getScaleX(), shape.getScaleY()));
		}
		out.append(String.format(" alpha=%.2f", entity.getAlpha())).append(entity.isVisible() ? "" : " hidden");
		if (entity instanceof Sprite) {
			out.append(" shows ").append(((Sprite) entity).getTextureRegion().getAssetPath());
		} else if (entity instanceof ParticleSystem) {
			out.append(" shows ").append(((ParticleSystem) entity).getTextureRegion().getAssetPath());
		} else if (entity instanceof Text) {
			out.append(" text \"").append(((Text) entity).getText()).append('"');
		}
		return out.toString();
	}

	/** The stored SharedPreferences, a file a line. */
	public String prefs() {
		final StringBuilder out = new StringBuilder();
		final File[] files = new File(app.getDataDir(), "shared_prefs").listFiles();
		for (File file : files == null ? new File[0] : files) {
			final String name = file.getName().replaceFirst("\\.xml$", "");
			final SharedPreferences prefs = app.getSharedPreferences(name, 0);
			out.append(name).append(": ").append(new TreeMap<String, Object>((Map<String, Object>) prefs.getAll())).append('\n');
		}
		return out.toString();
	}
}
