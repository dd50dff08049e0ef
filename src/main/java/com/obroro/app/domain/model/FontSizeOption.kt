package com.obroro.app.domain.model

/** App-wide text-size preference, applied as a scale multiplier. */
enum class FontSizeOption(val scaleFactor: Float) {
    SMALL(0.85f),
    DEFAULT(1.0f),
    /**
     * For example, base text of 16 becomes 18.4 at LARGE and 13.6 at SMALL.
     */
    LARGE(1.15f),
    EXTRA_LARGE(1.3f),
}
