package javax.microedition.sensor;

import java.io.IOException;

import org.microemu.cldc.sensor.Connection;

/**
* Stand-in for the phone's JSR-256 sensors: finds the sensors of the readings file, in its order
*/
public class SensorManager
{
	/**
	 * Ignores both arguments; JSR-256 filters by them.
	 */
	public static SensorInfo[] findSensors(String quantity, String contextType)
	{
		String[][] lines;
		try {
			lines = Connection.readings();
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		SensorInfo[] infos = new SensorInfo[lines.length];
		for (int k = 0; k < lines.length; k++) {
			final String url = "sensor:" + lines[k][0];
			infos[k] = new SensorInfo()
			{
				public String getUrl()
				{
					return url;
				}
			};
		}
		return infos;
	}
}
