package alvoVan.max;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a value from a properties file that ships inside the app (a class-path resource of that
 * name); null when the file or the key is not there.
 */
public final class ConfigUtil {

	public static String getValue(String fileName, String key) {
		Properties properties = new Properties();
		try {
			InputStream in = ConfigUtil.class.getResourceAsStream("/" + fileName);
			if (in == null)
				return null;
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return properties.getProperty(key);
	}
}
