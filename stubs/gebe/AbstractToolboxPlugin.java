/*
 * Stand-in for the toolbox host's plug-in base class (the host program and its package gebe can't
 * be had here). Only the members that the plug-in and the host stand-in call.
 */
package gebe;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public abstract class AbstractToolboxPlugin {

	/** Handed in by the host before start(). */
	protected ToolboxData data;

	public abstract void start();

	public abstract void end();

	public abstract JComponent getGUI();

	public abstract String getMenuEntry(int level);

	public abstract int getMenuLevel();

	protected void debug(Exception e) {
		Logger.getLogger(ToolboxData.LOG_NAME).log(Level.FINE, e.toString(), e);
	}

	protected void debug(String message) {
		Logger.getLogger(ToolboxData.LOG_NAME).fine(message);
	}
}
