package javax.microedition.sensor;

/**
* Stand-in for the phone's JSR-256 sensors: the readings of one channel
*/
public interface Data
{
	ChannelInfo getChannelInfo();

	double[] getDoubleValues();

	int[] getIntValues();

	Object[] getObjectValues();
}
