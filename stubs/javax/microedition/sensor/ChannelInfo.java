package javax.microedition.sensor;

/**
* Stand-in for the phone's JSR-256 sensors: one channel of a sensor
*/
public interface ChannelInfo
{
	/** 1 double, 2 int, 4 object */
	int getDataType();
}
