/*
 * Defines the metadata format version as a BinaryVersion subclass and exposes version 1.0.7 as a
 * shared constant, which Java sees as a static field.
 */
package app.metadata.version

import app.metadata.binary.BinaryVersion

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        /**
         * Metadata version 1.0.7.
         */
        @JvmField
        public val CURRENT: MetadataVersion = MetadataVersion(1, 0, 7)

        init {
            // Builds a version without components; the instance is not kept.
            MetadataVersion()
        }
    }
}
