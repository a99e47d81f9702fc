package unnamed;

public final class SemicolonCharMatcher extends CharMatcherBase {

	@Override
	public final boolean matches(char c) {
		return c == ';';
	}

	// Renders the matched character as a unicode escape
	@Override
	public final String toString() {
		char[] cArr = {'\\', 'u', '0', '0', '0', '0'};
		char c = ';';
		for (int i = 0; i < 4; i++) {
			cArr[5 - i] = "0123456789ABCDEF".charAt(c & '\u000f');
			c = (char) (c >> 4);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("CharMatcher.is('");
		sb.append(String.copyValueOf(cArr));
		sb.append("')");
		return sb.toString();
	}
}
