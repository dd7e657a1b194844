package com.telmerix.punkrockdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class PlayerTest extends Host {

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
}
