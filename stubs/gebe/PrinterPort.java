/*
 * Stand-in for the printer port that the host sends to (the printer is a device that can't be had
 * here): it appends the bytes sent to it to a file.
 */
package gebe;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class PrinterPort {

	private final Path file;

	public PrinterPort(Path file) {
		this.file = file;
	}

	public void send(byte[] bytes) throws IOException {
		Files.write(file, bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
