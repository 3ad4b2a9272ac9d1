/*
 * Base for the Robolectric game tests: each test gets a fresh Device before it runs, starts
 * screens through intents built on the application context, and then reads the running activity's
 * state. The scene helpers reach the engine of device.game(). The ball, lines, targets and field
 * helpers read private fields of device.current() by reflection, so they only work while a screen
 * declaring that field is current. waitUntil polls a condition between 16 ms advances, giving a
 * frame-paced wait with a cap in milliseconds.
 */
package Reverse.Gravity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Device;

/** Plays the game through the host device: touches on the content view, the looper advanced. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h720dp-mdpi")
public abstract class GameTest {
	protected final Context app = RuntimeEnvironment.getApplication();
	protected Device device;

	/**
	 * A new Device for each test, so a screen launched by one test is not the current screen of
	 * the next.
	 */
	@Before
	public void startDevice() {
		device = new Device();
	}

	protected Intent intent(Class<? extends Activity> screen) {
		return new Intent(app, screen);
	}

	protected void start(Intent intent) {
		device.launch(intent);
	}

	/**
	 * A level is opened by starting Main with the level file name, such as "world10.lvl", as the
	 * "name" extra.
	 */
	protected void startLevel(String name) {
		start(intent(Main.class).putExtra("name", name));
	}

	protected String screen() {
		// Returns the simple class name of the current activity, or null when the device has no
		// current activity.
		return device.current() == null ? null : device.current().getClass().getSimpleName();
	}

	protected Scene scene() {
		return device.game().getEngine().getScene();
	}

	protected <T> List<T> children(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Only direct children of the scene are checked, so an entity attached below another
		// entity is not found.
		for (Entity child : scene().getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
		}
		return found;
	}

	/** The attached sprite that shows this asset, or null. */
	protected Sprite showing(String asset) {
		for (Sprite sprite : children(Sprite.class)) {
			// Asset paths carry the gfx/ prefix, so showing("youwon.png") matches gfx/youwon.png;
			// the first match in child order wins.
			if (("gfx/" + asset).equals(sprite.getTextureRegion().getAssetPath())) {
				return sprite;
			}
		}
		return null;
	}

	protected boolean waitUntil(BooleanSupplier condition, long maxMillis) {
		// The condition is checked before each wait, so one that is already true returns at once;
		// with maxMillis 100 it is tested at 0, 16, 32, 48, 64, 80 and 96 ms, seven times, before
		// false is returned.
		for (long waited = 0; waited <= maxMillis; waited += 16) {
			if (condition.getAsBoolean()) {
				return true;
			}
			device.waitMillis(16);
		}
		return false;
	}

	protected Masterball ball() {
		return field(device.current(), "masterball");
	}

	/** The laid lines of the screen's LevelTools, held in this field. */
	protected Stack<Boxer> lines(String tools) {
		return ((LevelTools) field(device.current(), tools)).box;
	}

	protected Stack<target> targets() {
		return field(device.current(), "targets");
	}

	protected boolean listening(SensorEventListener listener) {
		// Asks Robolectric's shadow SensorManager whether this listener is still registered.
		return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(listener);
	}

	protected SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the runtime class itself and not its superclasses, so
			// the field must be declared on the exact class of owner. A missing field fails the
			// test as an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
