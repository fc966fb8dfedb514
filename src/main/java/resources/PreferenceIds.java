/*
 * Holds the id of the settings preference screen XML, copied from R when the class loads.
 */
package resources;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Preference screen ids.
 */
public abstract class PreferenceIds {
    public static int SETTINGS = R.xml.settings;
}
