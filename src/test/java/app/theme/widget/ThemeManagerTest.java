/*
 * Builds small zip archives in a temporary folder, unpacks them with ThemeManager.unzipTheme, and
 * checks which file names land in the target folder. The last test covers the helpers that turn a
 * built-in pack name into an asset URL and strip suffixes from file names. The TemporaryFolder
 * rule gives each test fresh files, which JUnit deletes afterwards.
 */
package app.theme.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Unpacking a downloaded theme pack: image suffixes are dropped and every file is written with
 * the ".mipng" suffix inside the target folder; an entry pointing outside the folder fails the
 * whole unzip. Built-in packs are addressed by asset URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    /**
     * Each test gets a new folder, so the fixed name pack.zip in zipOf is free each time. A second
     * zipOf call in the same test would throw, because newFile refuses a name that already exists.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zipOf(String... names) throws IOException {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // Each entry's content is its own name in UTF-8, so no written file is empty.
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesEveryImageAsMipng() throws IOException {
        // Covers a dotted package-style name, a .jpg and a preview image. The sorted listing shows
        // that each suffix becomes .mipng while the dots inside com.android.dialer are kept.
        File zip = zipOf("com.android.dialer.png", "wallpaper.jpg", "preview_en.png");
        File target = temp.newFolder("Ink");
        ThemeManager.unzipTheme(zip, target.getAbsolutePath());
        String[] names = target.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"com.android.dialer.mipng", "preview_en.mipng", "wallpaper.mipng"}, names);
    }

    @Test
    public void entryOutsideTheTargetFailsTheUnzip() throws IOException {
        // This entry name climbs one level out of the target folder.
        File zip = zipOf("../escape.png");
        File target = temp.newFolder("Ink");
        try {
            ThemeManager.unzipTheme(zip, target.getAbsolutePath());
            fail("an entry outside the target must not be written");
        } catch (RuntimeException expected) {
            // After the expected exception, the check looks in the target's parent folder, where
            // the escaped entry would have been written as escape.mipng.
            assertFalse(new File(target.getParentFile(), "escape.mipng").exists());
        }
    }

    @Test
    public void builtInPacksAreAssetUrls() {
        assertEquals("file:///android_asset/ThemePackages/Ink", ThemeManager.getFullPath("Ink", null));
        assertEquals("file:///android_asset/ThemePackages/Ink/preview_en.png", ThemeManager.getFullPath("Ink", "preview_en"));
        assertTrue(ThemeManager.isThemeAvailable("file:///android_asset/ThemePackages/Ink"));
        // The folder path and the .mipng suffix are both removed, leaving only the package name.
        assertEquals("com.android.dialer", ThemeManager.stripNameSuffix("/x/Ink/com.android.dialer.mipng", ".png", ".mipng"));
    }
}
