/*
 * Registers that values of fromClass (and its subclasses) can be converted to toClass.
 */
package json

class ConversionEntry(val fromClass: Class<*>, val toClass: Class<*>)
