/*
 * Serves a settings XML body from a local HTTP server and checks which parts TagsUpdater applies.
 * setUp starts the server with a handler that reads body at request time, so each test assigns
 * body before it triggers a download. update opens the database, points the tag-file URL at the
 * server and runs the updater on the calling thread. The first test instead relies on the menu
 * activity starting the update at launch. The other tests check that a wildcard app with the
 * device's own language applies, and that an older date, a different app or language, or an
 * unreachable server leaves the stored values as they were.
 */
package dralabex.tags;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralabex.AppTestSupport;
import dralabex.politicalMap.menu.PoliticalMapActivity;

@RunWith(RobolectricTestRunner.class)
public class TagsUpdaterTest {
	private HttpServer server;
	private String body;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.freshProcess();
		// Port 0 lets the system pick a free port; url() reads the actual one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config.xml", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.xml";
	}

	/**
	 * The root element carries the version date, the application element filters by app and
	 * language, and its single tag sets intersticial_probabilidad to 40.
	 */
	private static String config(int year, String app, String language) {
		return "<configuraorimar version_min_compatible=\"1\" year=\"" + year + "\" month=\"5\" day=\"1\">"
				+ "<aplicacion app=\"" + app + "\" idioma=\"" + language + "\">"
				+ "<tag clave1=\"TAGS_DRALABEX\" clave2=\"intersticial_probabilidad\">40</tag>"
				+ "</aplicacion></configuraorimar>";
	}

	private void update() {
		AppTestSupport.openDatabase();
		TagSettings.setText(TagKey.intersticial_url_fichero_de_tags, url());
		new TagsUpdater(Robolectric.buildActivity(Activity.class).get()).run();
	}

	@Test
	public void startDownloadsNewerSettings() throws Exception {
		body = config(2024, "dralabex.GermanMap", "*");
		AppTestSupport.openDatabase();
		TagSettings.setText(TagKey.intersticial_url_fichero_de_tags, url());
		AppTestSupport.allowTagsUpdate();
		Robolectric.buildActivity(PoliticalMapActivity.class).setup();
		// The update at launch does not finish by the time setup returns, so the test polls for up
		// to about ten seconds.
		for (int wait = 0; wait < 100 && TagSettings.getInt(TagKey.intersticial_probabilidad) != 40; wait++)
			Thread.sleep(100);
		assertEquals("40", TagSettings.getText(TagKey.intersticial_probabilidad));
		// The stored version text takes the configuration's year, month and day with the time at
		// midnight.
		assertEquals("2024/05/01 00:00", TagSettings.getText(TagKey.tags_fecha_version));
	}

	@Test
	public void languageWildcardAndOwnLanguageApply() {
		// Hungarian's own name, "magyar", does not begin with its code.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("hu"));
		try {
			body = config(2024, "*", "hu");
			update();
		} finally {
			Locale.setDefault(before);
		}
		assertEquals(40, TagSettings.getInt(TagKey.intersticial_probabilidad));
	}

	@Test
	public void olderDateChangesNothing() {
		body = config(2009, "*", "*");
		update();
		// 100 and the stored version text are the values before any update, so an older
		// configuration leaves both unchanged.
		assertEquals(100, TagSettings.getInt(TagKey.intersticial_probabilidad));
		assertEquals("2010/01/01 00:00", TagSettings.getText(TagKey.tags_fecha_version));
	}

	@Test
	public void otherAppOrLanguageChangesNothing() {
		// Joins the two documents into one root with two application elements, one for another app
		// and one for French. Neither element matches this app with the default language.
		body = config(2024, "other.app", "*").replace("</configuraorimar>", "")
				+ config(2024, "*", "fr").replaceAll("<configuraorimar[^>]*>", "");
		update();
		assertEquals(100, TagSettings.getInt(TagKey.intersticial_probabilidad));
		assertEquals("2010/01/01 00:00", TagSettings.getText(TagKey.tags_fecha_version));
	}

	@Test
	public void unreachableUrlChangesNothing() {
		// The server is stopped before the request, so the download fails and the default stays.
		server.stop(0);
		body = config(2024, "*", "*");
		update();
		assertEquals(100, TagSettings.getInt(TagKey.intersticial_probabilidad));
	}
}
