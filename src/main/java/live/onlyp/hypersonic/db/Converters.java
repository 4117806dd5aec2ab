/*
 * Converts between Date and epoch milliseconds as Long, mapping null to null in both directions.
 */
package live.onlyp.hypersonic.db;

import java.util.Date;

public class Converters {

	public static final String EMPTY_STRING = "";

	public static Date fromTimestamp(Long value) {
		return value == null ? null : new Date(value);
	}

	public static Long dateToTimestamp(Date date) {
		return date == null ? null : date.getTime();
	}

}
