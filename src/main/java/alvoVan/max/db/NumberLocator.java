/*
 * Finds the entry for a phone number in the NUMBER_DATA file using offsets from NumberRangeLoader.
 * lookup strips hyphens and picks the mobile, international or fixed-line path by prefix and
 * length. Each path splits fixed-size records on commas and returns two strings, both empty when
 * nothing matches. The mobile and fixed paths also pass the number and first result to
 * MaxApplication.saveNumberLocation.
 */
package alvoVan.max.db;

import android.content.Context;

import com.zalronor.app.util.FileSearch;

import alvoVan.max.project.im.MaxApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class NumberLocator {

	/**
	 * Offsets and counts into NUMBER_DATA; stays null if loading fails in the constructor, and
	 * lookup then retries.
	 */
	private int[] ranges = null;
	private Context context;

	public NumberLocator(Context context) {
		this.context = context;
		try {
			ranges = NumberRangeLoader.getRanges(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private final String[] lookupMobile(String telephone) {
		String[] result = new String[] { "", "" };

		try {
			Integer seg = Integer.valueOf(telephone.substring(0, 7));

			int pos = 0;
			// Integer division keeps the first two digits: 1381234 / 100000 = 13, which picks the
			// slice of the file searched; other prefixes return empty strings without saving.
			int h = seg.intValue() / 100000;
			if (h == 13) {
				pos = FileSearch.searchSortedFile(context, "NUMBER_DATA", 0,
						ranges[0], seg);
			} else if (h == 14) {
				pos = FileSearch.searchSortedFile(context, "NUMBER_DATA",
						ranges[0], ranges[1], seg);
			} else if (h == 15) {
				pos = FileSearch.searchSortedFile(context, "NUMBER_DATA",
						ranges[1], ranges[2], seg);
			} else if (h == 17) {
				pos = FileSearch.searchSortedFile(context, "NUMBER_DATA",
						ranges[2], ranges[3], seg);
			} else if (h == 18) {
				pos = FileSearch.searchSortedFile(context, "NUMBER_DATA",
						ranges[3], ranges[4], seg);
			} else {
				return result;
			}

			// Only the remainder after division by 1000 is used; record pos is read at ranges[4] +
			// (pos - 1) * 44, e.g. pos 3 skips ranges[4] + 88 bytes.
			pos = pos % 1000;
			if (pos > 0) {
				DataInputStream dis = new DataInputStream(
						context.openFileInput("NUMBER_DATA"));
				dis.skip(ranges[4] + (pos - 1) * 44);
				String[] values = dis.readUTF().split(",");

				if (values[0].equals(values[1])) {
					result[0] = values[0];
				} else {
					result[0] = values[0] + " " + values[1];
				}
				result[1] = values[2];
				dis.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		MaxApplication.getInstance().saveNumberLocation(telephone, result[0]);
		return result;
	}

	private final String[] lookupFixed(String telephone) throws IOException {
		String[] result = new String[] { "", "" };
		String code;

		// Codes starting 01 or 02 take three characters, others four: 0105551234 gives 010,
		// 0755123456 gives 0755.
		if (telephone.startsWith("01") || telephone.startsWith("02")) {
			code = telephone.substring(0, 3);
		} else {
			code = telephone.substring(0, 4);
		}

		File file = context.getFileStreamPath("NUMBER_DATA");
		RandomAccessFile raf = new RandomAccessFile(file, "r");

		// Scans the first 690 records of 44 bytes from ranges[4] and stops at the first whose
		// third field equals the code.
		for (int i = 0; i < 690; i++) {
			raf.seek(ranges[4] + i * 44);
			String[] values = raf.readUTF().split(",");
			if (!code.equals(values[2])) {
				continue;
			}

			if (values[0].equals(values[1])) {
				result[0] = values[0];
			} else {
				result[0] = values[0] + " " + values[1];
			}
			result[1] = values[2];
			break;
		}
		raf.close();

		MaxApplication.getInstance().saveNumberLocation(telephone, result[0]);
		return result;
	}

	public final String[] lookup(String telephone) {
		String[] phoneInfo = null;
		String[] result = new String[] { "", "" };

		try {
			if (ranges == null) {
				ranges = NumberRangeLoader.getRanges(context);
			}
			telephone = telephone.replace("-", "");
			if (telephone.startsWith("1") && telephone.length() >= 10) {
				result = this.lookupMobile(telephone);
			} else if (telephone.startsWith("00") && telephone.length() > 12) {
				String[] cc = { "", "" };

				// The four digits after 00; each time the index reaches ranges[6], ranges[7] or
				// ranges[8] one digit is dropped, so 00441234567890 is compared as 4412, then 441,
				// 44 and 4.
				String sub = telephone.substring(2, 6);
				File f = context.getFileStreamPath("NUMBER_DATA");
				RandomAccessFile raf = new RandomAccessFile(f, "r");

				for (int i = 0; i < ranges[9]; i++) {
					raf.seek(ranges[5] + i * 35);
					String line = raf.readUTF();
					String[] spss = line.split(",");
					if (i == ranges[6]) {
						sub = sub.substring(0, sub.length() - 1);
					} else if (i == ranges[7]) {
						sub = sub.substring(0, sub.length() - 1);
					} else if (i == ranges[8]) {
						sub = sub.substring(0, sub.length() - 1);
					}
					if (sub.equals(spss[1])) {
						cc[0] = spss[0];
						cc[1] = spss[1];
						break;
					}

				}
				raf.close();
				phoneInfo = cc;
				result = phoneInfo;

				MaxApplication.getInstance().saveNumberLocation(telephone, result[0]);
			} else if (telephone.length() >= 10) {
				result = this.lookupFixed(telephone);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
