package app.core.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An application version made of dot-separated parts, compared part by part.
 * Only the first number found in each part counts; a part without digits counts as 0.
 */
class Version implements Comparable<Version> {
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");
    private Integer[] parts;

    /**
     * 创建从文本新版本。
     *
     * @param version A version of an Application in the format of "major.minor.maint"
     */
    public Version(String version) {
        // Splits on a literal dot; Pattern.quote keeps the dot from meaning any character.
        String[] sParts = version.split(Pattern.quote("."));
        parts = new Integer[sParts.length];

        // Only a single number version string ("3")
        if (parts.length == 1) {
            // A single part is parsed whole, unlike the multi-part path, so "3a" throws
            // NumberFormatException instead of becoming 3.
            parts[0] = Integer.parseInt(sParts[0]);
            return;
        }

        for (int i = 0; i < sParts.length; i++) {
            Matcher m = NUMBER_PATTERN.matcher(sParts[i]);
            // Takes the first run of digits that fits in an int; a run too large is skipped for
            // the next one, so "11ac" gives 11.
            while (m.find()) {
                String sNumber = m.group(0);
                try {
                    parts[i] = Integer.parseInt(sNumber);
                    break;
                } catch (NumberFormatException ignore) {
                    continue;
                }
            }
            if (parts[i] == null) {
                // A part with no usable digits counts as 0, so "1.x" equals "1.0".
                parts[i] = 0;
            }
        }
    }

    /**
     * Creates a list of versions from a collection of strings or numbers.
     */
    public static Collection<Version> parseAll(Collection<?> version) {
        List<Version> versions = new ArrayList<Version>();
        for (Object v : version) {
            versions.add(Version.parse(v));
        }
        return versions;
    }

    /**
     * Creates a version object parsing the supplied version string or number.
     *
     * @param version string containing a version in a format of "major.minor.maint" (0.0.0, 0.0
     *                .11ac etc...), or a number
     * @return a new version object representing the supplied value.
     */
    private static Version parse(Object version) {
        if (version instanceof String) {
            return new Version((String) version);
        } else {
            // A number goes through toString, so 2.5 becomes "2.5" and 3 becomes "3".
            return new Version(((Number) version).toString());
        }
    }

    /**
     * Use this method to check that parameter version is greater than the current version.
     *
     * @param other Another Version to be compared with this version.
     * @return 0 if parameter version is equal to the current version<br>
     * -1 if parameter version newer version<br>
     * 1 if parameter version is older
     */
    @Override
    public int compareTo(Version other) {
        int iFrom, sign = 1; // -1 when the argument is the longer version
        Integer[] greaterThan; // Allow version strings of different lengths
        // Compares only the shared prefix first; sign records which side has the extra parts.
        if (parts.length >= other.parts.length) {
            iFrom = other.parts.length;
            greaterThan = parts;
        } else {
            iFrom = parts.length;
            greaterThan = other.parts;
            sign = -1;
        }
        int i;
        for (i = 0; i < iFrom; i++) {
            if (this.parts[i] > other.parts[i]) {
                return 1; // This version is newer than the argument
            } else if (this.parts[i] < other.parts[i]) {
                return -1; // This version is older than the argument
            }
        }
        for (; i < greaterThan.length; i++) { // Extra parts of the longer version
            // Only non-zero trailing parts make the longer version greater, so 1.0.0 equals 1.0
            // but 1.0.1 is greater.
            if (greaterThan[i] != 0) { // a non-zero extra part makes it greater (1.0.1 > 1.0)
                return sign;
            }
        }
        return 0; // Equal (1.0 == 1.0.0)
    }

    /**
     * Also available on object comparison level
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Version) && compareTo((Version) o) == 0;
    }

    /**
     * Required for objects which might be used in hash-based collections
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode differs for 1.0 and 1.0.0 even though equals treats them as equal, so
        // such pairs are not interchangeable as hash keys.
        return Arrays.hashCode(this.parts);
    }
}
