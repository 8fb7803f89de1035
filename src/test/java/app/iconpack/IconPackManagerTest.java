/*
 * Robolectric tests of IconPackManager's static helpers. extractIconsFromZip unpacks a zip built
 * in memory into a folder from the TemporaryFolder rule, while findPackById and cacheDirName are
 * checked on hand-built IconPackageInfo objects. Each test gets its own folder, so files from one
 * test cannot show up in another.
 */
package app.iconpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Saving a downloaded icon pack: only the images of the zip are kept, each as "name.mii" in the
 * pack's folder, and the "myicon.txt" marker is written last; packs are found by id, downloaded
 * ones first.
 */
@RunWith(RobolectricTestRunner.class)
public class IconPackManagerTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Builds a zip in memory in which each entry holds its own name as UTF-8 text, so no entry is
     * empty.
     */
    private static byte[] zipOf(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : names) {
                // Stored with its size and CRC up front, as packed icon-pack archives are, so the
                // reader knows each entry's size before its data.
                byte[] data = name.getBytes("UTF-8");
                ZipEntry entry = new ZipEntry(name);
                CRC32 crc = new CRC32();
                crc.update(data);
                // A STORED entry needs its size and CRC set before putNextEntry; without them
                // ZipOutputStream throws a ZipException.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void imagesAreSavedAsMiiWithTheMarkerFile() throws IOException {
        File dir = temp.newFolder("Love42");
        // Three entries, two of them images (.png and .jpg) and one text file: two icons are
        // expected, and three files, the two .mii images plus the marker. Only the last extension
        // is replaced, so "com.android.camera.png" becomes "com.android.camera.mii".
        ArrayList<IconItem> icons = IconPackManager.extractIconsFromZip(IconPackManager.INSTANCE,
                new ByteArrayInputStream(zipOf("com.android.camera.png", "readme.txt", "clock.jpg")),
                dir.getAbsolutePath());
        assertEquals(2, icons.size());
        String[] names = dir.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"clock.mii", "com.android.camera.mii", "myicon.txt"}, names);
        // A non-zero length shows the entry's bytes were written, not just an empty file created.
        assertTrue(new File(dir, "clock.mii").length() > 0);
    }

    @Test
    public void aZipWithoutImagesGivesNothing() throws IOException {
        File dir = temp.newFolder("Empty1");
        // With no images the result is null rather than an empty list, and the marker is not
        // written either, which leaves the folder empty.
        assertNull(IconPackManager.extractIconsFromZip(IconPackManager.INSTANCE,
                new ByteArrayInputStream(zipOf("readme.txt")), dir.getAbsolutePath()));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void packsAreFoundById() {
        IconPackageInfo first = new IconPackageInfo();
        first.id = "7";
        IconPackageInfo second = new IconPackageInfo();
        second.id = "8";
        ArrayList<IconPackageInfo> packs = new ArrayList<>(Arrays.asList(first, second));
        // assertSame checks that the list's own object is returned; an unknown id and a null list
        // both give null.
        assertSame(second, IconPackManager.findPackById("8", packs));
        assertNull(IconPackManager.findPackById("9", packs));
        assertNull(IconPackManager.findPackById("7", null));
    }

    @Test
    public void anEmptyPresetSlotIsPassedOver() {
        IconPackageInfo pack = new IconPackageInfo();
        pack.id = "local_icon_package_1";
        // A null slot in the list must be passed over without being dereferenced.
        ArrayList<IconPackageInfo> presets = new ArrayList<>(Arrays.asList(null, pack));
        assertSame(pack, IconPackManager.findPackById("local_icon_package_1", presets));
        assertNull(IconPackManager.findPackById("5", presets));
    }

    @Test
    public void theCacheFolderNameJoinsTheEnglishNameAndTheId() {
        IconPackageInfo pack = new IconPackageInfo();
        pack.id = "42";
        pack.setEnImageName(" Daily life ");
        // " Daily life " is trimmed to "Daily life", its space becomes "_", and the id is
        // appended: "Daily_life" + "42" gives "Daily_life42".
        assertEquals("Daily_life42", IconPackManager.cacheDirName(pack));
    }
}
