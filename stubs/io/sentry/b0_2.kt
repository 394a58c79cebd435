/* Stand-in for io.sentry's scalar supplier in JSON deserializing: f() gives the scalar value read (null for a JSON null). */
package io.sentry

interface b0_2 { fun f(): Any? }
