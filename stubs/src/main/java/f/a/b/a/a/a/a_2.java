package f.a.b.a.a.a;

/**
 * Stand-in for the Alipay security SDK's obfuscated string helper f.a.b.a.a.a.a_2: b(s) accepts a
 * cached token only when it has text, i.e. it is not null and not only whitespace.
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean b(String s) {
        return s != null && s.trim().length() > 0;
    }
}
