/* Stand-in for io.sentry.android.core.SentryAndroidOptions: the Android flavour of the options. */
package io.sentry.android.core

import io.sentry.SentryOptions

class SentryAndroidOptions : SentryOptions()
