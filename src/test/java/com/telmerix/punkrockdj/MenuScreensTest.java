package com.telmerix.punkrockdj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 10: the screens that the player's menu opens. */
public class MenuScreensTest extends Host {

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int pictureOf(View screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void selectListsTheSongsAndPlaysThePickedOne() throws Exception {
		PunkRockDJ player = openPlayer();
		shadowOf(player).clickMenuItem(R.id.select);
		DynamicSongs list = next(player, DynamicSongs.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals(5, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("Broken Amps\nNo Future Bus\n", text(row, R.id.title));
		assertTrue(list.getResources().getResourceEntryName(pictureOf(row, R.id.icon)).matches("punk_\\d+"));
		assertEquals(View.GONE, row.findViewById(R.id.number).getVisibility());

		shadowOf(rows).performItemClick(1);
		assertEquals("Song Selected: \nNo Future Bus", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
		backToPlayer();
		PlayerTest.assertAnnouncedAndPlaying(player);
		assertEquals(1, player.new_index);
	}

	@Test
	public void backFromTheSongListLetsPlayStartAgain() throws Exception {
		PunkRockDJ player = openPlayer();
		PlayerTest.play(player);
		shadowOf(player).clickMenuItem(R.id.select);
		DynamicSongs list = next(player, DynamicSongs.class);
		list.onBackPressed();
		assertTrue(PunkRockDJ.primo);
		assertTrue(list.isFinishing());
	}

	@Test
	public void downloadSavesTheSongIntoMusic() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PunkRockDJ player = openPlayer();
		shadowOf(player).clickMenuItem(R.id.download);
		DownloadFile screen = next(player, DownloadFile.class);
		View view = screen.getWindow().getDecorView();
		assertEquals("The Safety Pins", text(view, R.id.title_text));
		assertEquals("Basement Riot", text(view, R.id.title_text1));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PunkRockDJ").isDirectory());

		screen.findViewById(R.id.btnProgressBar).performClick();
		assertTrue(shadowOf(screen).getDialogById(DownloadFile.progress_bar_type).isShowing());
		waitFor(() -> screen.getString(R.string.done_toast).equals(ShadowToast.getTextOfLatestToast()));
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song_1.mp3");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/www.songhost.example/music/song_1.mp3")),
				Files.readAllBytes(saved.toPath()));
		screen.findViewById(R.id.done_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aLinkEndingInASlashNamesNoFile() {
		assertEquals("", new DownloadFile().ExtractFilenameFromUrl("http://www.songhost.example/music/"));
	}

	@Test
	public void helpShowsItsPicturesMailsAndCloses() throws Exception {
		PunkRockDJ player = openPlayer();
		shadowOf(player).clickMenuItem(R.id.help);
		Help help = next(player, Help.class);
		View view = help.getWindow().getDecorView();
		assertEquals(R.drawable.punk_dj_256, pictureOf(view, R.id.ImageView01));
		assertEquals(R.drawable.donna_dj_64, pictureOf(view, R.id.ImageView02));
		assertEquals(R.drawable.lopez_dj_64, pictureOf(view, R.id.ImageView03));
		assertEquals(R.drawable.granny_dj_64, pictureOf(view, R.id.ImageView04));

		help.findViewById(R.id.Frago_Button).performClick();
		Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Punk Rock DJ Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(help.isFinishing());

		shadowOf(player).clickMenuItem(R.id.help);
		help = next(player, Help.class);
		help.findViewById(R.id.Exit_Button).performClick();
		assertTrue(help.isFinishing());
	}
}
