package javax.microedition.sensor;

/**
* Stand-in for the phone's JSR-256 sensors: an open sensor, which sends its readings to one listener
*/
public interface SensorConnection
	extends javax.microedition.io.Connection
{
	void setDataListener(DataListener listener, int bufferSize);

	void removeDataListener();
}
