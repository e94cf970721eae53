/*
 * Tests unpacking game archives onto external storage under .Hero, with the card's mount state and
 * free room set through Robolectric shadows. Unpacking runs off the test thread, so waitFor polls
 * for the unpacked files and the progress value is polled the same way. Also covered: one archive
 * chosen by asset name or by file path, refusal of an entry that escapes the folder, the warning
 * dialogs, and the room check.
 */
package hero.zoman.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class UnzipTest extends AppTest {

	/** Mounts the card with the given free room in MB (blocks of 4096 bytes). */
	private File card(int freeMb) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = Environment.getExternalStorageDirectory();
		// 1024*256 blocks of 4096 bytes make 1024 MB in all; 200 MB free is 51200 blocks.
		ShadowStatFs.registerStats(card, 1024 * 256, freeMb * 256, freeMb * 256);
		return new File(card, ".Hero");
	}

	private static void waitFor(File file) throws InterruptedException {
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(50);
		}
		assertTrue(file + " was not unpacked", file.exists());
	}

	private static File zip(File dir, String... entries) throws IOException {
		File zip = new File(dir, "game.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Directory entries, which end in "/", get no data; file entries get four bytes.
				out.write(entry.endsWith("/") ? new byte[0] : "data".getBytes());
			}
		}
		return zip;
	}

	@Test
	public void unpacksEveryArchiveAndReportsProgress() throws Exception {
		File hero = card(200);
		activity.unZipAssetsFile("");
		for (String name : FileUtils.zipNameArray) {
			// Each archive in zipNameArray is expected to unpack into a folder named without
			// ".zip" that holds placeholder.txt.
			waitFor(new File(hero, name.replace(".zip", "") + "/placeholder.txt"));
		}
		for (int i = 0; i < 100 && FileUtils.getUnZipProcess() < 99.99f; i++) {
			Thread.sleep(50);
		}
		assertEquals(100f, FileUtils.getUnZipProcess(), 0.01f);
	}

	@Test
	public void unpacksOneArchiveFromTheAssetsOrAPath() throws Exception {
		File hero = card(200);
		activity.unZipAssetsFile("config.zip");
		waitFor(new File(hero, "config/placeholder.txt"));
		activity.unZipAssetsFile(zip(hero.getParentFile(), "saved/", "saved/game.txt").getPath());
		waitFor(new File(hero, "saved/game.txt"));
	}

	@Test
	public void refusesAnEntryThatClimbsOut() throws Exception {
		File hero = card(200);
		hero.mkdirs();
		try {
			// The entry ../x.txt would land next to .Hero, so unZip must throw IOException and
			// write nothing there.
			FileUtils.unZip(activity, zip(hero.getParentFile(), "../x.txt").getPath(), hero.getPath());
			fail("an entry outside the folder was unpacked");
		} catch (IOException expected) {
		}
		assertFalse(new File(hero.getParentFile(), "x.txt").exists());
	}

	@Test
	public void warnsWithoutACardOrRoom() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.unZipAssetsFile("");
		assertEquals("找不到sdcard！", dialogTitle());

		File hero = card(50);
		activity.unZipAssetsFile("");
		// 50 MB free is too little: a dialog is shown and, after a pause, .Hero is still empty.
		assertEquals("sdcard空间不足！", dialogTitle());
		Thread.sleep(200);
		assertEquals(0, hero.list().length);
	}

	@Test
	public void storageCheckAnswersTheRoom() {
		card(200);
		// 150 MB fits in the 200 MB free and 250 MB does not.
		assertTrue(HeroAndroid.checkForStorageSpace(150));
		assertFalse(HeroAndroid.checkForStorageSpace(250));
	}
}
