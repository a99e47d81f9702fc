/*
 * Helpers for input method editor info: a surrogate check at one index, and storing the
 * surrounding text and selection bounds in the info's extras.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public final class TextInputCompat {

	/**
	 * Shared zero-length string array.
	 */
	public static final String[] emptyStrings = new String[0];

	// surrogateType 0 checks for a low surrogate, 1 for a high surrogate
	public static boolean isSurrogateAt(CharSequence charSequence, int index, int surrogateType) {
		// Any type other than 0 or 1 returns false without reading the sequence; for 0 or 1, the
		// index must be inside the sequence.
		if (surrogateType == 0) {
			return Character.isLowSurrogate(charSequence.charAt(index));
		} else if (surrogateType != 1) {
			return false;
		} else {
			return Character.isHighSurrogate(charSequence.charAt(index));
		}
	}

	public static void setSurroundingText(EditorInfo info, CharSequence charSequence, int selectionHead, int selectionEnd) {
		// Creates the extras bundle on demand, so the puts below never meet a null bundle.
		if (info.extras == null) {
			info.extras = new Bundle();
		}
		// The text is copied into a new spannable builder, so later changes to the caller's text
		// are not seen here; a null text is stored as null.
		SpannableStringBuilder spannableStringBuilder = charSequence == null ? null : new SpannableStringBuilder(charSequence);
		info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
		// The selection head and end are stored as given, without any range check.
		info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
		info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
	}
}
