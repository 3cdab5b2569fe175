package alvoVan.max.db;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class NumberRangeLoader {
	/**
	 * Starts as a one-element array rather than null, so the first call takes the length check
	 * below and loads the file.
	 */
	private volatile static int[] ranges = new int[1];

	public static int[] getRanges(Context cxt) throws IOException {
		if (ranges == null) {
			loadRanges(cxt);
		} else {
			// A fully loaded table has 10 entries, so a shorter array means it has not been loaded
			// yet.
			if (ranges.length < 9) {
				synchronized (ranges) {
					loadRanges(cxt);
				}
			}
		}
		return ranges;
	}

	public static void loadRanges(Context cxt) throws IOException {
		InputStream is = cxt.getAssets().open("NUMBE_RANGE");
		int len = is.available();
		byte[] b = new byte[len];
		is.read(b);
		// The asset holds comma-separated integers; more than 10 values would overflow parsed,
		// and a value that is not a number throws NumberFormatException.
		String ra = EncodingUtils.getAsciiString(b);
		if (ra != null) {
			int[] parsed = new int[10];
			String[] strs = ra.split(",");
			for (int i = 0; i < strs.length; i++) {
				parsed[i] = Integer.parseInt(strs[i]);
			}
			ranges = parsed;
		}
		is.close();
	}
}
