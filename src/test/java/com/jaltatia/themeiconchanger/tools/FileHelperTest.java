/*
 * Saves three bytes to a file in the cache directory and reads them back, then aims a save at a
 * subdirectory that does not exist and expects false instead of a thrown exception.
 */
package com.jaltatia.themeiconchanger.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * FileHelper's byte writes: whether the caller learns that the file is there.
 */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void savingBytesReportsWhetherTheFileWasWritten() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(dir, "a.bin");
        assertTrue(FileHelper.saveByteArrayToFile(new byte[]{1, 2, 3}, file.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        // The missing directory is never created, so the write has no place to open its file.
        assertFalse(FileHelper.saveByteArrayToFile(new byte[]{1}, new File(dir, "missing/a.bin").getPath()));
    }
}
