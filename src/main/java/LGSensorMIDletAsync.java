import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
* This class is the main class of the sensor sample
* contains main screen and handlers for command events(commandAction()) and sensor events(dataReceived())
*
*/
public class LGSensorMIDletAsync
	extends MIDlet
	implements CommandListener, DataListener
{
	private Command exitCmd = new Command("Exit", Command.EXIT, 1); 
	private Command next;
	
	private Display display;
	private Form mainForm; 
	private SensorConnection sensor;
	private SensorInfo[] sensorInfo = null;
	
	private String axStr[][] = 
	{
		{"accelerometer\nx_axis: ", "y_axis: ", "z_axis: "},
		{"battery: "},
		{"network: "},
		{"charger: "},
		{"compass\nx_axis: ", "y_axis: ", "z_axis: "},
	};
	private StringItem strItem;
	private final int BUFFER_SIZE = 10;
	private int i;
	private int count=0;
	private boolean isPaused;
	
	private Vector sensorUrlVector;
	private StringBuffer channelBuffer  = new StringBuffer();
	
	/**
	* Constructor of LGSensorMIDletAsync
	* initializes GUI items and sensor connector
	* gets infos about sensors
	*/
	public LGSensorMIDletAsync()
	{
		sensorInfo = SensorManager.findSensors(null,null);

		next = new Command("Next", Command.SCREEN,0);
		strItem = new StringItem("", "");

		try{
			// strItem must already exist here because open() writes its text.
			open(sensorInfo[count].getUrl());
		}
		catch(IOException e){
			e.printStackTrace();
		}

		// GUI 인터페이스를 구성한다.
		display = Display.getDisplay(this);
		mainForm = new Form("Sensor Sniffer");
		mainForm.addCommand(next);
		mainForm.addCommand(exitCmd);
		mainForm.append(strItem);
		mainForm.setCommandListener(this);
		display.setCurrent(mainForm);
	 }

	/**
	* Sets connection between sensor object and this class
	* @param url a string containing text information 
	* that can be used to find a sensor
	* @exception IOException if sensor connection could not be established
	*/
	private void open(String url)
		throws IOException
	{
		System.out.println("Url: " + url);
		sensor = (SensorConnection)Connector.open(url);
		sensor.setDataListener(this, BUFFER_SIZE);
		strItem.setText("empty");
	}

	/**
	* Called when MIDlet is destroyed.
	*/
	protected void destroyApp(boolean unconditional)
	{
		isPaused = true;
	}

	/**
	* Called to signal the MIDlet to enter the Paused state.
	*/
	protected void pauseApp()
	{
		isPaused = true;
	}

	public boolean isPaused()
	{
		return isPaused;
	}

	/**
	* Called when the MIDlet is started.
	*/
	protected void startApp()
		throws MIDletStateChangeException
	{
		isPaused = false;
	}

	/**
	* Called by system when exit or next command were received
	*/
	public void commandAction(Command command, Displayable displayable)
	{
		// While paused, commands are ignored and the current sensor stays open.
		if (isPaused) return;

		// Exit 메뉴 선택 시
		if(command == exitCmd){
			try {
				sensor.removeDataListener();
				sensor.close();
				destroyApp(false);
				notifyDestroyed();
			}
			catch (Exception ex) {
				ex.getMessage();
			}
		}
		else if (command  == next) {
			try {
				// The old listener is removed and its connection closed before the next sensor is
				// opened, so only one connection feeds the screen.
				sensor.removeDataListener();
				sensor.close();
				count++;
				// Wraps back to the first sensor after the last one, e.g. with 5 sensors count
				// goes 4 to 0.
				count %= sensorInfo.length;
				open(sensorInfo[count].getUrl());
			}
			catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
	}

	/**
	* callback method called by automatic monitor upon receiving events
	* better never do complicated calculations here 
	* sends data to StringItem object
	*/
	public void dataReceived(SensorConnection sensor, Data[] sensorData, boolean isDataLost)
	{
		// Data arriving while paused is dropped and the screen keeps its last text.
		if (isPaused) return;
		
		StringBuffer buffer = new StringBuffer();
		for (i = 0; i < sensorData.length; i++) {
			// Labels are picked by sensor index and channel index; sensors beyond the label table,
			// or channels beyond their row, print values only.
			if (count < axStr.length && i < axStr[count].length) buffer.append(axStr[count][i]);
			// The cases match the ChannelInfo type constants double, int and object; any other
			// type adds only the line break.
			switch(sensorData[i].getChannelInfo().getDataType())
			{
				case 1: // double values
					double dValue[] = sensorData[i].getDoubleValues();
					for (int j=0; j<dValue.length; j++) {
						String dStr = new Double(dValue[j]).toString();
						// Keeps the text up to one digit after the decimal point, so "12.345"
						// (point at index 2) is cut to 4 characters, "12.3".
						buffer.append(dStr.toCharArray(), 0, dStr.indexOf('.') + 2);
						buffer.append(" ");
					}
					break;
					
				case 2: // int values
					int iValue[] = sensorData[i].getIntValues();
					for (int j=0; j<iValue.length; j++) {
						buffer.append(iValue[j] + " ");						
					}
					break;

				case 4: // object values
					Object oValue[] = sensorData[i].getObjectValues();
					for (int j=0; j<oValue.length; j++) {
						buffer.append(oValue[j].toString() + " ");						
					}
					break;
			}
			buffer.append('\n');			
		}
		strItem.setText(buffer.toString());
	}
}
