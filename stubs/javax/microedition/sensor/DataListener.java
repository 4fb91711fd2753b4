package javax.microedition.sensor;

/**
* Stand-in for the phone's JSR-256 sensors: receives the readings of an open sensor
*/
public interface DataListener
{
	void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
