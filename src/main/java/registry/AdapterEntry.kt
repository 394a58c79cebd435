/*
 * Registers an adapter for values of dataClass and its subclasses.
 */
package registry

import adapter.TypeAdapter

class AdapterEntry(val dataClass: Class<*>, val adapter: TypeAdapter<*>)
