/* Stand-in for io.sentry.Q0_2: a value object a supplier builds fresh on each call; nothing on it is called. */
package io.sentry

class Q0_2
