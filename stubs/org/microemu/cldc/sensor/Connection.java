/*
 * Reads sensor values from a text file named by the sensors property, re-reading it every second
 * on a daemon Timer and sending each matching line's values to the listener, where a phone's
 * JSR-256 implementation delivers hardware measurements.
 */
package org.microemu.cldc.sensor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.cldc.ClosedConnection;

/**
* Stand-in for the phone's JSR-256 sensors: Connector.open("sensor:quantity") opens this in MicroEmulator.
* It reads the file that the README describes.
*/
public class Connection
	implements ClosedConnection, SensorConnection
{
	private String url;
	private Timer timer;

	/** the words of each line of the readings file */
	public static String[][] readings()
		throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("sensors", "stubs/sensors.txt")));
		String[][] words = new String[lines.size()][];
		for (int k = 0; k < words.length; k++) {
			words[k] = lines.get(k).split("\\s+");
		}
		return words;
	}

	public javax.microedition.io.Connection open(String name)
	{
		url = name;
		return this;
	}

	/**
	* Each second, sends the listener one Data a channel of this sensor's line
	*/
	public void setDataListener(final DataListener listener, int bufferSize)
	{
		timer = new Timer(true);
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				try {
					String[][] lines = readings();
					for (int n = 0; n < lines.length; n++) {
						if (("sensor:" + lines[n][0]).equals(url)) {
							Data[] data = new Data[lines[n].length - 2];
							for (int k = 0; k < data.length; k++) {
								data[k] = new Reading(Integer.parseInt(lines[n][1]), lines[n][k + 2]);
							}
							listener.dataReceived(Connection.this, data, false);
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000, 1000);
	}

	public void removeDataListener()
	{
		timer.cancel();
	}

	public void close()
	{
		removeDataListener();
	}

	/** one channel's reading */
	private static class Reading
		implements Data, ChannelInfo
	{
		private int type;
		private String value;

		Reading(int type, String value)
		{
			this.type = type;
			this.value = value;
		}

		public ChannelInfo getChannelInfo()
		{
			return this;
		}

		public int getDataType()
		{
			return type;
		}

		public double[] getDoubleValues()
		{
			return new double[] {Double.parseDouble(value)};
		}

		public int[] getIntValues()
		{
			return new int[] {Integer.parseInt(value)};
		}

		public Object[] getObjectValues()
		{
			return new Object[] {value};
		}
	}
}
