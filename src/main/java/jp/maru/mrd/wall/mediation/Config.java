/*
 * Reads optional settings from a config.properties resource next to this class once, when the
 * class loads. It exposes the base URL and log level as constants that the other classes read. A
 * missing file, a missing key or a bad value falls back to the defaults.
 */
package jp.maru.mrd.wall.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

abstract class Config {
	public static final String VERSION = "1.1.2";
	protected static final String LOG_TAG_ = "jp.maru.mrd.wall.mediation";
	protected static final String BASE_URL_DEFAULT ="https://mediation.astrsk.net/";
	protected static final int LOG_LEVEL_DEFAULT = 0;
	protected static final String BASE_URL_;
	protected static final int LOG_LEVEL_;
	
	static {
		Properties prop = new Properties();
		InputStream is = null;
		try{
			is = Config.class.getResourceAsStream(
													"config.properties");
			// If the resource is absent the stream is null and load throws; the catch swallows
			// that and leaves prop empty.
			prop.load(is);
		}catch(Exception e){
			// do nothing.
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					// do nothing.
				}
			}
		}
		{
			String url = prop.getProperty("BASE_URL");
			BASE_URL_ = url != null ? url : BASE_URL_DEFAULT;
		}
		{
			int log_level = LOG_LEVEL_DEFAULT;
			String level = prop.getProperty("LOG_LEVEL");
			if(level != null){
				try{
					log_level = Integer.parseInt(level);
					// A negative level is reset to 0, and an unparsable one keeps 0.
					if( log_level < 0 )	log_level = LOG_LEVEL_DEFAULT;
				}catch(NumberFormatException e){
					// do nothing.
				}
			}
			LOG_LEVEL_ = log_level;
		}
	}
}
