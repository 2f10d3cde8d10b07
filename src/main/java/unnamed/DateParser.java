package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing interface.
 */
public interface DateParser {

    /**
     * Parses a formatted date string.
     *
     * @param source The text to parse.
     * @return The parsed object
     * @throws ParseException if the source cannot be parsed.
     */
    Object parseObject(String source) throws ParseException;

    /**
     * Parses a formatted date string starting at the given position.
     *
     * @param source The string to parse
     * @param pos On input, the position in the source to start parsing, on output, updated position
     * @return The parsed object
     */
    Object parseObject(String source, ParsePosition pos);

    /**
     * Parses a formatted date string.
     *
     * @param source The text to parse.
     * @return A parsed {@link java.util.Date Date}
     * @throws ParseException if the source cannot be parsed.
     */
    Date parse(String source) throws ParseException;

    /**
     * Parses a formatted date string starting at the given position.
     *
     * @param source The text to parse.
     * @param pos On input, the position in the source to start parsing, on output, updated position
     * @return A parsed {@link java.util.Date Date}
     */

    Date parse(String source, ParsePosition pos);

    /**
     * Gets the pattern used by this parser.
     * @return The pattern
     */
    String getPattern();

    /**
     * Gets the time zone used by this parser.
     * @return The time zone
     */
    TimeZone getTimeZone();

    /**
     * Gets the locale used by this parser.
     * @return The locale
     */
    Locale getLocale();

}
