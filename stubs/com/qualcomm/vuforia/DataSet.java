package com.qualcomm.vuforia;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): un dataset di target immagine. Il file XML
 * negli assets elenca i target per nome:
 * <DataSet><ImageTarget name="mela"/>...</DataSet>
 */
public class DataSet {
	private final Map<String, Trackable> target = new HashMap<String, Trackable>();

	// legge il file dagli assets dell'app passata a Vuforia.init; false se non si legge
	public boolean load(String path) {
		try {
			InputStream in = Vuforia.assets.open(path);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int evento = parser.getEventType(); evento != XmlPullParser.END_DOCUMENT; evento = parser.next()) {
				if (evento == XmlPullParser.START_TAG && parser.getName().equals("ImageTarget")) {
					String nome = parser.getAttributeValue(null, "name");
					target.put(nome, new Trackable(nome));
				}
			}
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		} catch (XmlPullParserException e) {
			return false;
		}
	}

	Trackable getTrackable(String name) {
		return target.get(name);
	}
}
