import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Base of the tests: the plug-in's window, new for each test, and a folder of the test's own. */
abstract class PluginTest {

	@TempDir
	Path folder;
	PluginWindow window;

	@BeforeEach
	void open() throws Exception {
		window = new PluginWindow(folder);
	}

	@AfterEach
	void close() throws Exception {
		window.close();
	}
}
