/*
 * The start: runs the game in its host, Robolectric, as an Android device would (see Device), and
 * nothing of the game's. It launches MainMenu, the launcher, then reads one command a line from
 * standard input until it ends: tap X Y, drag X1 Y1 X2 Y2, key back, key menu, shake, wait MS,
 * show, prefs.
 */
package host;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import Reverse.Gravity.MainMenu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h720dp-mdpi")
public class Start {

	public static void main(String[] args) {
		final Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("the game failed: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		final Device device = new Device();
		device.launch(new Intent(RuntimeEnvironment.getApplication(), MainMenu.class));
		System.out.println("screen: MainMenu");
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			final String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			}
			if (device.current() == null && !word[0].equals("prefs")) {
				System.out.println("no screen is open: " + line);
				continue;
			}
			try {
				System.out.print(run(device, word));
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("bad number in: " + line);
			}
			System.out.flush();
		}
	}

	private static String run(Device device, String[] word) {
		switch (word[0] + (word.length > 1 && word[0].equals("key") ? " " + word[1] : "")) {
			case "tap":
				return device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			case "drag":
				return device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
			case "key back":
				return device.key(KeyEvent.KEYCODE_BACK);
			case "key menu":
				return device.key(KeyEvent.KEYCODE_MENU);
			case "shake":
				return device.shake();
			case "wait":
				return device.waitMillis(Long.parseLong(word[1]));
			case "show":
				return device.show();
			case "prefs":
				return device.prefs();
			default:
				return "unknown command: " + String.join(" ", word) + "\n";
		}
	}
}
