package com.telmerix.punkrockdj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import webhost.WebHost;

/** Jobs 2, 3, 4, 5, 8, 9 and 11: the player, its controller and its menu. */
public class PlayerTest extends Host {

	static final int MISSING_SONG = 3; // its link answers 404

	/** Presses play for the first time and waits until the song streams. */
	static void play(PunkRockDJ player) throws Exception {
		player.findViewById(R.id.playButton).performClick();
		waitFor(() -> player.mp.isPlaying());
	}

	/** The options menu that the window shows, or null while none is open. */
	static Menu shownMenu(Activity activity) {
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return panel != null && (Boolean) ReflectionHelpers.getField(panel, "isOpen")
				? (Menu) ReflectionHelpers.getField(panel, "menu") : null;
	}

	/** The song at new_index streams and is marked played. */
	static PunkRockDJ.BookElement assertPlaying(PunkRockDJ player) throws Exception {
		waitFor(() -> player.mp.isPlaying());
		PunkRockDJ.BookElement song = PunkRockDJ.myBookList[player.new_index];
		assertEquals(DataSource.toDataSource(song.weblink), shadowOf(player.mp).getDataSource());
		assertTrue(song.played);
		return song;
	}

	/** The song at new_index streams, is marked played and was announced. */
	static PunkRockDJ.BookElement assertAnnouncedAndPlaying(PunkRockDJ player) throws Exception {
		PunkRockDJ.BookElement song = assertPlaying(player);
		assertEquals(("Punk Rock DJ " + song.author + ", " + song.title + ".").toLowerCase(),
				speech().getLastSpokenText());
		return song;
	}

	@Test
	public void playerLoadsSongsNewsAndGreets() throws Exception {
		PunkRockDJ player = openPlayer();
		assertEquals(5, PunkRockDJ.availablebooks);
		assertEquals("The Safety Pins", PunkRockDJ.myBookList[0].author);
		assertEquals("Maximum Rocknroll Radio", player.lista_source.get(0).GetMainName());
		NewsElement headline = PunkRockDJ.lista_news.get(0);
		assertEquals("New records from the basement, tonight on the radio", headline.GetTitle());
		assertEquals("http://radio.maximumrocknroll.com/news/tonight.html", headline.GetWeblink());
		assertEquals("http://radio.maximumrocknroll.com/images/news_tonight.png", headline.GetImage());
		speechReady();
		assertEquals(player.getString(R.string.initial_message).toLowerCase(), speech().getLastSpokenText());
	}

	@Test
	public void jsonParserGivesNullForAMissingAddress() {
		assertNull(new JSONParser().getJSONFromUrl("http://www.csvhost.example/app/Data/missing.json"));
	}

	@Test
	public void playStreamsAFreshSongWithItsPicture() throws Exception {
		PunkRockDJ player = openPlayer();
		assertNull(shownMenu(player));
		play(player);
		shadowOf(getMainLooper()).idle();
		assertNotEquals(MISSING_SONG, player.new_index);
		PunkRockDJ.BookElement song = assertPlaying(player);
		assertEquals(song.author.toUpperCase() + "\n" + song.title,
				((TextView) player.findViewById(R.id.title_text)).getText().toString());
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) player.findViewById(R.id.ImageView01)).getDrawable();
		assertEquals(player.getResources().getDisplayMetrics().widthPixels / 2, picture.getBitmap().getWidth());
		Button button = player.findViewById(R.id.playButton);
		assertEquals(player.getString(R.string.menu), button.getText().toString());

		button.performClick();
		assertNotNull(shownMenu(player).findItem(R.id.select));
	}

	@Test
	public void nextSongIsAnnouncedWhenOneEnds() throws Exception {
		PunkRockDJ player = openPlayer();
		play(player);
		speech().clearLastSpokenText();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1001));
		assertAnnouncedAndPlaying(player);
	}

	@Test
	public void controllerPausesSeeksAndSkips() throws Exception {
		PunkRockDJ player = openPlayer();
		play(player);
		player.pause();
		assertEquals(State.PAUSED, shadowOf(player.mp).getState());
		player.start();
		assertTrue(player.isPlaying());
		player.seekTo(500);
		shadowOf(getMainLooper()).idle();
		assertEquals(500, player.getCurrentPosition());
		assertEquals(1000, player.getDuration());

		MediaController controller = ReflectionHelpers.getField(player, "controller");
		assertTrue(controller.isShowing());
		speech().clearLastSpokenText();
		controller.findViewById(Resources.getSystem().getIdentifier("next", "id", "android")).performClick();
		assertAnnouncedAndPlaying(player);
		controller.findViewById(Resources.getSystem().getIdentifier("prev", "id", "android")).performClick();
		assertNotNull(shownMenu(player).findItem(R.id.select));
	}

	@Test
	public void menuSkipsAndTurnsTheVoiceOffAndOn() throws Exception {
		PunkRockDJ player = openPlayer();
		play(player);
		speech().clearLastSpokenText();
		shadowOf(player).clickMenuItem(R.id.skip);
		assertAnnouncedAndPlaying(player);

		shadowOf(player).clickMenuItem(R.id.voice);
		assertEquals(player.getString(R.string.voice_off), ShadowToast.getTextOfLatestToast());
		speech().clearLastSpokenText();
		shadowOf(player).clickMenuItem(R.id.skip);
		waitFor(() -> player.mp.isPlaying());
		assertNull(speech().getLastSpokenText());
		shadowOf(player).clickMenuItem(R.id.voice);
		assertEquals(player.getString(R.string.voice_on), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOpensAMailChooser() throws Exception {
		PunkRockDJ player = openPlayer();
		shadowOf(player).clickMenuItem(R.id.feedback);
		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Punk Rock DJ Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void exitAndBackReleaseThePlayerAndClose() throws Exception {
		PunkRockDJ player = openPlayer();
		play(player);
		MediaPlayer mp = player.mp;
		shadowOf(player).clickMenuItem(R.id.exit);
		assertEquals(State.END, shadowOf(mp).getState());
		assertTrue(speech().isShutdown());
		assertTrue(player.isFinishing());

		PunkRockDJ again = openPlayer();
		mp = again.mp;
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(State.END, shadowOf(mp).getState());
		assertTrue(speech().isShutdown());
		assertTrue(again.isFinishing());
	}

	// The rules that picking a song rests on

	@Test
	public void lookForFreshSkipsAMissingSongAndStartsOverWhenAllArePlayed() throws Exception {
		PunkRockDJ player = openPlayer();
		assertEquals(MISSING_SONG + 1, player.LookForFresh(MISSING_SONG - 1));

		for (PunkRockDJ.BookElement song : PunkRockDJ.myBookList) song.SetPlayed(true);
		PunkRockDJ.myBookList[MISSING_SONG].SetPlayed(false);
		assertEquals(0, player.LookForFresh(MISSING_SONG));
		for (int i = 0; i < PunkRockDJ.availablebooks; i++) assertFalse(PunkRockDJ.myBookList[i].played);
	}

	@Test
	public void aPickedSongWhoseLinkFailsGivesAFreshOne() throws Exception {
		PunkRockDJ player = openPlayer();
		PunkRockDJ.selected = true;
		PunkRockDJ.select_position = MISSING_SONG;
		backToPlayer();
		assertAnnouncedAndPlaying(player);
		assertNotEquals(MISSING_SONG, player.new_index);
	}

	@Test
	public void aPictureThatCannotBeLoadedGivesTheErrorPicture() throws Exception {
		PunkRockDJ player = openPlayer();
		PunkRockDJ.myBookList[0].image = "http://www.csvhost.example/app/Images/missing.png";
		PunkRockDJ.selected = true;
		PunkRockDJ.select_position = 0;
		backToPlayer();
		shadowOf(getMainLooper()).idle();
		ImageView picture = player.findViewById(R.id.ImageView01);
		assertEquals(R.drawable.turtle_01_error, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals(player.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWhileASongStillPreparesLeavesNoWorkerToCrash() throws Exception {
		PunkRockDJ player = openPlayer();
		CountDownLatch preparing = new CountDownLatch(1), closed = new CountDownLatch(1);
		Thread[] worker = new Thread[1];
		ShadowMediaPlayer.setMediaInfoProvider(source -> { // a slow stream, still preparing at Back
			worker[0] = Thread.currentThread();
			preparing.countDown();
			try {
				closed.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			player.findViewById(R.id.playButton).performClick();
			assertTrue(preparing.await(10, TimeUnit.SECONDS));
			player.onBackPressed();
			closed.countDown();
			worker[0].join(10000);
			assertEquals(List.of(), crashes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	// What the player does when the web gives less than it expects

	static final String SONG_LIST = "http://www.csvhost.example/app/Data/PunkRockDJ.csv";

	@Test
	public void aSongListThatCannotBeLoadedShowsTheErrorAndPlaysNothing() throws Exception {
		WebHost.replaced.put(SONG_LIST, null);
		PunkRockDJ player = openPlayer();
		assertEquals(player.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		ImageView picture = player.findViewById(R.id.ImageView01);
		assertEquals(R.drawable.turtle_01_error, shadowOf(picture.getDrawable()).getCreatedFromResId());

		shadowOf(player).clickMenuItem(R.id.select);
		next(player, DynamicSongs.class).onBackPressed();
		backToPlayer();
		shadowOf(getMainLooper()).idle();
		assertEquals("CANNOT PLAY SONG\n", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
		shadowOf(player).clickMenuItem(R.id.download);
		assertNull(shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void aNewsSourceListThatCannotBeLoadedAsksToCheckTheNetwork() throws Exception {
		WebHost.replaced.put("http://www.csvhost.example/app/Data/newscaster.json", null);
		PunkRockDJ player = openPlayer();
		assertEquals(player.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankAndShortLinesInTheSongListAreSkipped() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("stubs/www/www.csvhost.example/app/Data/PunkRockDJ.csv"));
		lines.add(1, "");
		lines.add(3, "Nobody,1990");
		WebHost.replaced.put(SONG_LIST, String.join("\n", lines));
		openPlayer();
		assertEquals(5, PunkRockDJ.availablebooks);
		assertEquals("Broken Amps", PunkRockDJ.myBookList[1].author);
	}

	@Test
	public void aNewsPageWithNoHeadlineIsReadOnceAndPlayStillStarts() throws Exception {
		WebHost.replaced.put("http://radio.maximumrocknroll.com/",
				"<html><body><h2 class=\"intro\">Welcome</h2><img src=\"/images/news_logo.png\"></body></html>");
		PunkRockDJ player = openPlayer();
		assertEquals(1, player.lista_source.size());
		assertTrue(PunkRockDJ.lista_news.isEmpty());
		play(player);
		assertPlaying(player);
	}
}
