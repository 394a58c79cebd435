/* Stand-in for io.sentry.metrics.b_2: a value object a supplier builds fresh on each call; nothing on it is called. */
package io.sentry.metrics

class b_2
