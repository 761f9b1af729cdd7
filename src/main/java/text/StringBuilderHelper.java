package text;

public final class StringBuilderHelper {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
