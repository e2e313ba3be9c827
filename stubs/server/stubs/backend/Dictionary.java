package stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part: the backend's code tables, which turn the codes that the profile screens send
 * (degree "4", income "3", region "8611"...) back into the words that the profile reply shows.
 * The server and the app share these tables, so the stand-in reads the app's own: the string
 * arrays of res/values/account.xml and of the search screen's res/values/discover.xml (a list "X"
 * with its codes in "X_key", or numbered from 1 when there is no "X_key") and the region table
 * res/raw/area_codes.txt.
 */
final class Dictionary {

	private static final Map<String, List<String>> ARRAYS = new HashMap<String, List<String>>();
	private static final Map<String, String> REGIONS = new HashMap<String, String>();

	static {
		try {
			String xml = read("src/main/res/values/account.xml") + read("src/main/res/values/discover.xml");
			Matcher array = Pattern.compile("<string-array name=\"(\\w+)\">(.*?)</string-array>", Pattern.DOTALL).matcher(xml);
			while (array.find()) {
				List<String> items = new ArrayList<String>();
				Matcher item = Pattern.compile("<item>(.*?)</item>").matcher(array.group(2));
				while (item.find()) {
					items.add(item.group(1));
				}
				ARRAYS.put(array.group(1), items);
			}
			for (String line : read("src/main/res/raw/area_codes.txt").split("\n")) {
				String[] parts = line.split("\\|");
				if (parts.length > 1) {
					REGIONS.put(parts[0].trim(), parts[1].trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("the app's code tables can't be read", e);
		}
	}

	private Dictionary() {
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName("UTF-8"));
	}

	/** The word for {@code code} in list {@code array}; the code itself when the list has no such code. */
	static String word(String array, String code) {
		List<String> words = ARRAYS.get(array);
		List<String> keys = ARRAYS.get(array + "_key");
		int at = keys != null ? keys.indexOf(code) : number(code) - 1;
		return words != null && at >= 0 && at < words.size() ? words.get(at) : code;
	}

	/** The words of list {@code array}, in order; none when there is no such list. */
	static List<String> list(String array) {
		List<String> words = ARRAYS.get(array);
		return words != null ? words : new ArrayList<String>();
	}

	/** The words of a JSON list of 0-based positions in {@code array} (["0","2"]), joined by "，". */
	static String words(String array, String positions) {
		StringBuilder text = new StringBuilder();
		Matcher position = Pattern.compile("\\d+").matcher(positions);
		while (position.find()) {
			text.append(text.length() > 0 ? "，" : "").append(word(array, String.valueOf(number(position.group()) + 1)));
		}
		return text.toString();
	}

	/** The name of a region code (8611 北京市); the code itself when it is not known. */
	static String region(String code) {
		String name = REGIONS.get(code);
		return name != null ? name : code;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
