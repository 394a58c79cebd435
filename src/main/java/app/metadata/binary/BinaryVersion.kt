/*
 * Models a dotted version number. The first three components become major, minor and patch, each
 * defaulting to -1 when absent, and any further components are kept as a separate list. isAtLeast,
 * equals and hashCode all work from those derived fields, while toString prints the raw array.
 */
package app.metadata.binary

/**
 * Represents the version of the binary metadata format.
 *
 * Versions are sequences of numbers. Each number in the sequence is called a "version component".
 * Versions are written in a dot-separated format, e.g. "1.2.0".
 */
abstract class BinaryVersion {
    /**
     * @param numbers components of the version number
     */
    constructor(vararg numbers: Int) {
        this.numbers = numbers

        // getOrNull turns a short input into -1 instead of failing, so MetadataVersion() leaves
        // all three fields at -1.
        major = numbers.getOrNull(0) ?: -1
        minor = numbers.getOrNull(1) ?: -1
        patch = numbers.getOrNull(2) ?: -1

        components = if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException("BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}.")
            }
            // toList copies the view, so components does not change if the numbers array is
            // changed later.
            numbers.asList().subList(3, numbers.size).toList()
        } else {
            emptyList()
        }
    }

    /**
     * Version components
     */
    public val numbers: IntArray

    /**
     * Major version, or -1 if absent
     */
    public val major: Int

    /**
     * Minor version, or -1 if absent
     */
    public val minor: Int

    /**
     * Patch version, or -1 if absent.
     */
    public val patch: Int

    /**
     * Extended version components if there are more than three.
     */
    public val components: List<Int>

    /**
     * Compares major first, then minor, stopping at the first one that differs, and ignores extra
     * components. For example, 1.0.7 against (1, 1, 0) returns false at the minor step.
     */
    public fun isAtLeast(expectedMajor: Int, expectedMinor: Int, expectedPatch: Int): Boolean {
        when {
            major > expectedMajor -> return true
            major < expectedMajor -> return false
        }

        when {
            minor > expectedMinor -> return true
            minor < expectedMinor -> return false
        }

        return patch >= expectedPatch
    }

    /**
     * Requires exactly the same class, so versions of different subclasses never match. (1, 0)
     * equals (1, 0, -1), because both have patch -1 and no extra components.
     */
    final override fun equals(other: Any?): Boolean =
        this === other || (other != null
            && javaClass == other.javaClass
            && major == (other as BinaryVersion).major
            && minor == other.minor
            && patch == other.patch
            && components == other.components)

    final override fun hashCode(): Int {
        // Each step multiplies the running value by 32 and adds the next field. Since it covers
        // the same fields as equals, equal versions hash equally.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + components.hashCode()
        return result
    }

    // Components up to the first -1, joined with dots; "unknown" if there are none.
    final override fun toString(): String {
        val versions = numbers.takeWhile { it != -1 }
        return if (versions.isEmpty()) "unknown" else versions.joinToString(separator = ".")
    }

}
