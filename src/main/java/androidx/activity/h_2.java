package androidx.activity;

public final class h_2 {
    public static String i(String a, String b) {
        return a + b;
    }

    public static String u(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c) {
        return a + b + c;
    }
}
