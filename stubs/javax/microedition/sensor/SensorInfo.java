package javax.microedition.sensor;

/**
* Stand-in for the phone's JSR-256 sensors: describes one sensor
*/
public interface SensorInfo
{
	String getUrl();
}
