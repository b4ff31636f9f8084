/*
 * Downloads an XML tag file on a background thread and writes matching tags into the stored
 * settings. start launches at most one run per process while the network is up; run checks that
 * enough hours have passed, records the attempt, downloads and parses the file, checks its minimum
 * version, and applies tags only when the file's date is later than the stored version date.
 */
package dralabex.tags;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.network.NetworkState;

public class TagsUpdater extends TagBase implements Runnable {

	private Activity activity;

	private static String appAttr = "app";
	private static String wildcardValue = "*";
	private static String languageAttr = "idioma";
	private static String key1Attr = "clave1";
	private static String key2Attr = "clave2";
	private static String versionMinAttr = "version_min_compatible";
	/**
	 * Format level this code reads; a file whose version_min_compatible is above it, e.g. 2
	 * against 1, is skipped.
	 */
	private static int version = 1;
	private static String yearAttr = "year";
	private static String monthAttr = "month";
	private static String dayAttr = "day";

	private static String appElement = "aplicacion";
	private static String tagElement = "tag";
	private static String rootElement = "configuraorimar";

	/**
	 * Static, so it spans all instances: once set, start does nothing more in this process, even
	 * if the run failed.
	 */
	private static boolean started = false;
	private String languageCache = null;

	public TagsUpdater(Activity activity) {
		this.activity = activity;
	}

	private Document downloadDocument() {
		// The file address itself comes from a stored tag, so the settings decide where updates
		// are fetched from.
		String address = TagSettings.getText(TagKey.intersticial_url_fichero_de_tags);
		Document doc;
		String xml = "";
		try {
			URL url = new URL(address);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					url.openStream()))) {
				String line;
				while ((line = in.readLine()) != null) {
					xml = xml + line;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// external entities are not resolved where the parser supports these features
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException unsupported) {
				// parser without these features
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);
			// normalize merges adjacent text nodes so getTextContent sees each tag value whole.
			doc.getDocumentElement().normalize();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			doc = null;
		} catch (SAXException e) {
			e.printStackTrace();
			doc = null;
		} catch (IOException e) {
			e.printStackTrace();
			doc = null;
		}

		return doc;
	}

	/**
	 * Start the Tags updating process, only one time per execution
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		// The flag is set before the thread starts, so a second call during or after the run is
		// ignored.
		if (NetworkState.isAvailable(activity) && !started) {
			started = true;
			TagsUpdater updater = new TagsUpdater(activity);

			Thread t = new Thread(updater);
			t.start();
			Log.i("Runnable", "LoadFromWWW");
		}
	}

	/**
	 * File format compatible ?
	 * 
	 * @param doc
	 * @return true when this version can read the file
	 */
	private boolean isCompatible(Document doc) {
		// A missing root or attribute makes this throw, and the catch in run then ends the update.
		Element root = (Element) doc.getElementsByTagName(rootElement).item(0);

		String minVersion = root.getAttribute(versionMinAttr);
		int min = Integer.parseInt(minVersion);
		return min <= version;
	}

	private String getLanguageCode() {
		if (languageCache == null) {
			Locale locale = Locale.getDefault();
			// The ISO 639 language code, such as "en" or "de".
			languageCache = locale.getLanguage();
		}
		return languageCache;
	}

	/**
	 * read xml file configuration date
	 * 
	 * @param doc
	 * @return the configuration date
	 */
	private Calendar readDate(Document doc) {
		Element root = (Element) doc.getElementsByTagName(rootElement).item(0);

		int year = Integer.parseInt(root.getAttribute(yearAttr));
		int month = Integer.parseInt(root.getAttribute(monthAttr));
		int day = Integer.parseInt(root.getAttribute(dayAttr));

		Calendar date = Calendar.getInstance();
		// set(year, month, day, hour, minute) leaves seconds and milliseconds as they were, so
		// zeroing the time first makes two reads of the same file date compare equal.
		date.setTimeInMillis(0L);
		// The month attribute goes to Calendar unchanged, which counts months from 0.
		date.set(year, month, day, 0, 0);

		return date;
	}

	/**
	 * Apply all tags which matches filters
	 * 
	 * @param doc
	 */
	private boolean applyTags(Document doc) {
		// True only when at least one tag element passed both the app and language filters and was
		// handed to updateTag.
		boolean result = false;
		String language = getLanguageCode();
		try {
			// get package
			String packageName = activity.getPackageName();

			// App nodes list
			NodeList appNodesList = doc.getElementsByTagName(appElement);
			for (int i = 0; i < appNodesList.getLength(); i++) {
				Node appNode = appNodesList.item(i);
				if (appNode.getNodeType() == Node.ELEMENT_NODE) {
					Element app = (Element) appNode;

					String appValue = app.getAttribute(appAttr);
					// Filter by App
					if (appValue.equals(wildcardValue)
							|| appValue.equals(packageName)) {
						String languageValue = app
								.getAttribute(languageAttr);
						if (languageValue.equals(wildcardValue)
								|| languageValue.equals(language)) {

							// tags list
							NodeList tagsNodesList = app
									.getElementsByTagName(tagElement);
							// getElementsByTagName finds tag elements at any depth under this app
							// element, in document order.
							for (int j = 0; j < tagsNodesList.getLength(); j++) {
								Node tagNode = tagsNodesList.item(j);
								if (tagNode.getNodeType() == Node.ELEMENT_NODE) {
									Element tag = (Element) tagNode;

									String key1Value = tag
											.getAttribute(key1Attr);
									String key2Value = tag
											.getAttribute(key2Attr);
									String value = tag.getTextContent();

									updateTag(key1Value, key2Value, value);
									
									result = true;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// An exception stops the loops and returns false, even if some tags were already
			// written, so the version date stays unchanged.
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Thread start
	 */
	@Override
	public void run() {
		try {
			Log.i("Runnable", "RUN");

			// now
			Calendar now = Calendar.getInstance();

			// Last update date
			Calendar lastUpdate = TagSettings
					.fetchDate(TagKey.tags_fecha_ultima_actualizacion);

			// Interval between consecutive updates
			int updateInterval = TagSettings
					.getInt(TagKey.tags_intervalo_horas_actualizacion);

			// toHours truncates: 23 h 59 min gives 23, which is below an interval of 24, so the
			// update waits; if either date is null the difference is 0.
			long hours = DateDiff.between(lastUpdate, now).toHours();

			// Is it time to update ?
			if (hours >= updateInterval) {

				// Update the last read date
				Calendar date = Calendar.getInstance();
				// The attempt time is saved before downloading, so a failed or skipped download
				// still waits a full interval before the next try.
				TagSettings.setDateValue(TagKey.tags_fecha_ultima_actualizacion,
						date);

				Document doc = downloadDocument();
				
				// document downloaded
				if (doc != null) {
					if (isCompatible(doc)) {
						Calendar latestDate = TagSettings.fetchDate(TagKey.tags_fecha_version);

						//last date from server
						Calendar lastDate = readDate(doc);

						// If the server date is newer than the current tag date
						DateDiff difference = DateDiff.between(latestDate, lastDate);
						// Only a server date strictly later than the stored one applies tags; an
						// equal date means this file was already applied.
						if (difference.getMillis() > 0) {
							// apply Tags
							//keep lastDate in the database only if tags have been applied
							if (applyTags(doc)){
								// Saving the date only after a successful apply lets a failed
								// apply be retried once the next interval passes.
								TagSettings.setDateValue(TagKey.tags_fecha_version, lastDate);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
