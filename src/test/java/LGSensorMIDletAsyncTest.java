/*
 * Drives LGSensorMIDletAsync through MicroEmulator's headless host and checks the text its form
 * shows for a readings file the tests write themselves. start writes the file, points the sensors
 * system property at it, launches the MIDlet and waits for its form; tests then rewrite the file,
 * fire the MIDlet's commands or call pauseApp and startApp. Readings arrive asynchronously, so
 * checks poll through await instead of asserting at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
* Runs the MIDlet in MicroEmulator's headless host
*/
public class LGSensorMIDletAsyncTest
{
	/**
	 * The expected text for the first line of the start file, where 9.81, -0.57 and 0 are shown
	 * cut to one decimal as 9.8, -0.5 and 0.0.
	 */
	private static final String ACCELEROMETER = "accelerometer\nx_axis: 9.8 \ny_axis: -0.5 \nz_axis: 0.0 \n";

	private static final Path READINGS = Paths.get("target/sensors.txt");

	private LGSensorMIDletAsync midlet;
	private Form form;

	@Before
	public void start()
		throws Exception
	{
		// Each line holds a sensor name, a data type (1 double, 2 int, 4 object) and one value per
		// channel, so battery_charge gets two int channels, 87 and 5.
		Files.write(READINGS, "acceleration 1 9.81 -0.57 0\nbattery_charge 2 87 5\nnetwork_field_intensity 4 weak".getBytes());
		System.setProperty("sensors", READINGS.toString());
		Headless.main(new String[] {"--usesystemclassloader", "LGSensorMIDletAsync"});
		midlet = (LGSensorMIDletAsync)MIDletBridge.getCurrentMIDlet();
		// Polls up to five seconds; if no form becomes current, form stays null and every test
		// fails.
		for (int k = 0; k < 50 && form == null; k++) {
			Thread.sleep(100);
			form = (Form)Display.getDisplay(midlet).getCurrent();
		}
	}

	private String text()
	{
		return ((StringItem)form.get(0)).getText();
	}

	/** waits up to five seconds for the form to show the text */
	private void await(String expected)
		throws Exception
	{
		for (int k = 0; k < 50 && !expected.equals(text()); k++) {
			Thread.sleep(100);
		}
		assertEquals(expected, text());
	}

	private void press(String command)
		throws Exception
	{
		// Reads the MIDlet's private Command field by name, so renaming that field breaks these
		// tests.
		Field field = LGSensorMIDletAsync.class.getDeclaredField(command);
		field.setAccessible(true);
		midlet.commandAction((Command)field.get(midlet), form);
	}

	@Test
	public void startShowsTheFormThenReadings()
		throws Exception
	{
		assertEquals("Sensor Sniffer", form.getTitle());
		assertEquals("empty", text());
		await(ACCELEROMETER);
	}

	@Test
	public void readingsShowEachBatch()
		throws Exception
	{
		Files.write(READINGS, "acceleration 1 -1.25 3 12.99".getBytes());
		// The values are cut, not rounded: -1.25 gives -1.2 and 12.99 gives 12.9.
		await("accelerometer\nx_axis: -1.2 \ny_axis: 3.0 \nz_axis: 12.9 \n");
	}

	@Test
	public void nextShowsTheNextSensorAndWrapsRound()
		throws Exception
	{
		press("next");
		await("battery: 87 \n5 \n");
		press("next");
		await("network: weak \n");
		press("next");
		// The third next wraps back to the first sensor of the file.
		await(ACCELEROMETER);
	}

	@Test
	public void exitLeavesTheHost()
		throws Exception
	{
		press("exitCmd");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// Two seconds would normally bring at least one batch, so "empty" shows that none reached
		// the form after exit.
		Thread.sleep(2000);
		assertEquals("empty", text());
	}

	@Test
	public void pauseIgnoresReadingsAndCommandsUntilStart()
		throws Exception
	{
		midlet.pauseApp();
		press("next");
		Thread.sleep(2000);
		assertEquals("empty", text());
		midlet.startApp();
		await(ACCELEROMETER);
	}
}
