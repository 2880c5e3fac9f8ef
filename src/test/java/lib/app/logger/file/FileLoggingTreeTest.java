package lib.app.logger.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.filelog.core.FileLoggerConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.telmetia.leopard.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import timber.log.Timber;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class FileLoggingTreeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    @Test
    public void rollsOverAtTheSizeLimitKeepingTheNewestFiles() throws Exception {
        FileLoggerConfig config = new FileLoggerConfig.FileLoggerConfigBuilder(RuntimeEnvironment.getApplication())
                .setFolderPath(folder.getRoot().getPath())
                .setFileName("app")
                .setFileExtension("log")
                .setLogFilesToKeep(2)
                .setFileSizeLimit("1KB")
                .build();
        Timber.plant(new FileLoggingTree(false, config, null));
        String line = new String(new char[600]).replace('\0', 'x');

        Timber.v("verbose only in debug mode");
        for (int i = 0; i < 5; i++) {
            Timber.tag("tag").i(line + i);
        }

        String current = read(new File(folder.getRoot(), "app.log"));
        String older = read(new File(folder.getRoot(), "app.1.log"));
        assertTrue(current.contains(line + 4));
        assertTrue(older.contains(line + 2) && older.contains(line + 3));
        assertFalse(new File(folder.getRoot(), "app.2.log").exists());
        assertFalse((current + older).contains(line + 0) || (current + older).contains("verbose"));
    }

    @Test
    public void readsSizesWithUnitsAndRejectsOtherText() {
        assertEquals(Long.valueOf(2L * 1024 * 1024), FileLoggerConfig.parseSize("2MB"));
        assertEquals(Long.valueOf(500L * 1024), FileLoggerConfig.parseSize("500 kb"));
        assertNull(FileLoggerConfig.parseSize("SEA9"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
