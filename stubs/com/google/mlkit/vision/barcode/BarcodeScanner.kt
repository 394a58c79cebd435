/* Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner: a detector released by close(). */
package com.google.mlkit.vision.barcode

import java.io.Closeable

interface BarcodeScanner : Closeable
