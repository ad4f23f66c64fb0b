package com.samsung.android.feature;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The device's floating features, read once from its floating-feature XML file: one element a
 * feature, named by its tag, with the text TRUE or FALSE. The system property
 * "floating.feature.file" points it at another file than the device's.
 */
public final class SemFloatingFeature {
    private static final String TAG = "SemFloatingFeature";
    private static final String DEVICE_FILE = "/system/etc/floating_feature.xml";
    private static SemFloatingFeature sInstance;
    private final String mPath;
    private final Map<String, String> mFeatures = new HashMap<>();

    private SemFloatingFeature(String path) {
        mPath = path;
        try {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                mFeatures.put(element.getTagName(), element.getTextContent().trim());
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to read " + path, e);
        }
    }

    /**
     * The file is read again only where the property names another one.
     */
    public static synchronized SemFloatingFeature getInstance() {
        String path = System.getProperty("floating.feature.file", DEVICE_FILE);
        if (sInstance == null || !sInstance.mPath.equals(path)) {
            sInstance = new SemFloatingFeature(path);
        }
        return sInstance;
    }

    /**
     * A tag that the file lacks, or a missing file, reads false.
     */
    public boolean getBoolean(String tag) {
        return "TRUE".equals(mFeatures.get(tag));
    }
}
