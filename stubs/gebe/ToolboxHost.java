/*
 * Stand-in for the toolbox host program (it can't be had here), and the program's start: it loads
 * a plug-in by its class name, hands it its data, starts it and shows its GUI as a tab of the main
 * window. A plug-in's ID_SEND message sends the data that it pushed to the printer port.
 * System properties: gebe.appDirectory, the host's folder (default: stubs/ under the working
 * directory); gebe.printerPort, the file the printer port appends to (default: printer-port.prn).
 */
package gebe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class ToolboxHost {

	private final PrinterPort port = new PrinterPort(
			Paths.get(System.getProperty("gebe.printerPort", "printer-port.prn")));
	private final ToolboxData data = new ToolboxData(System.getProperty("gebe.appDirectory",
			System.getProperty("user.dir") + File.separator + "stubs"), this::receive);

	private void receive(GebeMessage message) {
		if (message.type == GebeMessage.GebeMessageType.ID_SEND) {
			ByteContainer container = data.take(message.sender);
			try {
				port.send(container.data);
			} catch (IOException e) {
				Logger.getLogger(ToolboxData.LOG_NAME).severe("Printer port: " + e);
			}
		}
	}

	/** Loads, starts and shows the plug-in; call it on the event dispatch thread. */
	public JFrame open(String pluginClass) throws ReflectiveOperationException {
		AbstractToolboxPlugin plugin = (AbstractToolboxPlugin) Class.forName(pluginClass)
				.getDeclaredConstructor().newInstance();
		plugin.data = data;
		plugin.start();
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(plugin.getMenuEntry(plugin.getMenuLevel()), plugin.getGUI());
		JFrame frame = new JFrame("Toolbox");
		frame.add(tabs);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				plugin.end();
			}
		});
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				new ToolboxHost().open("GEBE_Batch");
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot load the plug-in GEBE_Batch", e);
			}
		});
	}
}
